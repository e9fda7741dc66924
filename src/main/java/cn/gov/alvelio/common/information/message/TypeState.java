/*
 * Defines the six message states, INIT with code 0 through PREDOMAIN with code 5, as shared
 * constants. Equality and hashCode both use the exact code string, so an instance created through
 * the protected constructor with code 3 equals FINISH_STATE.
 */
package cn.gov.alvelio.common.information.message;

import java.io.Serializable;

/**
 * 信息类型状态类。
 * 使用简单的标识符，不使用URI方式标识。
 *
 */
public class TypeState implements Serializable
{
    public static final transient TypeState INIT_STATE = new TypeState("0");

    public static final transient TypeState DOMAIN_STATE = new TypeState("1");

    public static final transient TypeState APPLICATION_STATE = new
            TypeState("2");

    public static final transient TypeState FINISH_STATE = new TypeState("3");

    public static final transient TypeState ERROR_STATE = new TypeState("4");

    public static final transient TypeState PREDOMAIN_STATE = new TypeState("5");

    private String state;

    protected TypeState(String state)
    {
        this.state = state;
    }

    public String getState()
    {
        return state;
    }

    public boolean equals(Object obj)
    {
        if (obj instanceof TypeState)
        {
            return equals((TypeState) obj);
        }
        return false;
    }

    public int hashCode()
    {
        return state == null ? 0 : state.hashCode();
    }

    public boolean equals(TypeState state)
    {
        // Case-sensitive, unlike TypeEndPointState, so codes must match exactly.
        return this.state.equals(state.state);
    }

    public String toString()
    {
        // Yields TypeState: plus the code, for example TypeState:4 for ERROR_STATE.
        return new StringBuffer().append("TypeState:").append(state).toString();

    }
}
