/*
 * Defines six feedback states as shared constants, pairing success and failure codes for sending
 * (1, 2), receiving (3, 4) and processing (5, 6). Equality and hashing use the exact code string,
 * so two instances with the same code are interchangeable in sets and maps even when they are
 * different objects.
 */
package cn.gov.alvelio.common.information.message;

import java.io.Serializable;

/**
 * 消息收发及处理结果的反馈状态类
 *
 */
public class TypeFeedbackState implements Serializable
{
    public static final transient TypeFeedbackState SEND_SUCCESS_STATE = new
            TypeFeedbackState("1");

    public static final transient TypeFeedbackState SEND_FAILD_STATE = new
            TypeFeedbackState("2");

    public static final transient TypeFeedbackState RECEIVE_SUCCESS_STATE = new
            TypeFeedbackState("3");

    public static final transient TypeFeedbackState RECEIVE_FAILD_STATE = new
            TypeFeedbackState("4");

    public static final transient TypeFeedbackState PROCESS_SUCCESS_STATE = new
            TypeFeedbackState("5");

    public static final transient TypeFeedbackState PROCESS_FAILD_STATE = new
            TypeFeedbackState("6");

    private String state;

    protected TypeFeedbackState(String state)
    {
        this.state = state;
    }

    public String getState()
    {
        return state;
    }

    public boolean equals(Object obj)
    {
        // instanceof is false for null, so equals(null) returns false without reaching the typed
        // overload.
        if (obj instanceof TypeFeedbackState)
        {
            return equals((TypeFeedbackState) obj);
        }
        return false;
    }

    public int hashCode()
    {
        // Agrees with the case-sensitive equals: equal codes give equal String hashes, and a null
        // code hashes to 0.
        return state == null ? 0 : state.hashCode();
    }

    public boolean equals(TypeFeedbackState state)
    {
        return this.state.equals(state.state);
    }

    public String toString()
    {
        return new StringBuffer().append("TypeFeedbackState:").append(state)
                .toString();

    }
}
