/*
 * Defines a fixed set of endpoint states as shared constants, each wrapping a one-character code
 * from 0 through 9 and then A through C. Instances are compared by code while ignoring case, so a
 * state built elsewhere with code b equals APP_RCV_STATE. hashCode folds case the same way, so
 * equal states always hash alike. The protected constructor lets subclasses and this package
 * create states beyond these constants.
 */
package cn.gov.alvelio.common.information.message;

import java.io.Serializable;

/**
 * 终端机的信息类型状态类.
 *
 */
public class TypeEndPointState implements Serializable
{
	public static final transient TypeEndPointState INIT_STATE = new TypeEndPointState(
			"0");

	public static final transient TypeEndPointState SEND_APP_STATE = new TypeEndPointState(
			"1");

	public static final transient TypeEndPointState SEND_SAME_PLAT_STATE = new TypeEndPointState(
			"2");

	public static final transient TypeEndPointState SEND_DIFF_PLAT_STATE = new TypeEndPointState(
			"3");

	public static final transient TypeEndPointState SAME_PLAT_RCV_STATE = new TypeEndPointState(
			"4");

	public static final transient TypeEndPointState SAME_PLAT_SEND_APP_STATE = new TypeEndPointState(
			"5");

	public static final transient TypeEndPointState DIFF_PLAT_RCV_STATE = new TypeEndPointState(
			"6");

	public static final transient TypeEndPointState DIFF_PLAT_SEND_APP_STATE = new TypeEndPointState(
			"7");

	public static final transient TypeEndPointState DIFF_PLAT_SEND_PLAT_STATE = new TypeEndPointState(
			"8");

	public static final transient TypeEndPointState DIFF_PLAT_PLAT_RCV_STATE = new TypeEndPointState(
			"9");

	public static final transient TypeEndPointState DIFF_PLAT_PLAT_SEND_APP_STATE = new TypeEndPointState(
			"A");

	public static final transient TypeEndPointState APP_RCV_STATE = new TypeEndPointState(
			"B");

	public static final transient TypeEndPointState FINISH_STATE = new TypeEndPointState(
			"C");

	private String state;

	protected TypeEndPointState(String state)
	{
		this.state = state;
	}

	public String getState()
	{
		return state;
	}

	/**
	 * instanceof rejects null and other types, then the cast sends the call to the typed overload.
	 */
	public boolean equals(Object obj)
	{
		if (obj instanceof TypeEndPointState)
			return equals((TypeEndPointState) obj);
		return false;
	}

	public boolean equals(TypeEndPointState state)
	{
		// Compares codes with equalsIgnoreCase, so a and A match.
		return this.state.equalsIgnoreCase(state.state);
	}

	/**
	 * Consistent with the case-insensitive equals.
	 */
	public int hashCode()
	{
		// Each character is mapped through upper and then lower case, mirroring how
		// equalsIgnoreCase treats characters, and the results are combined as in String.hashCode;
		// a one-character code such as B or b gives 98.
		int h = 0;
		if (state != null)
			for (int i = 0; i < state.length(); i++)
				h = 31 * h + Character.toLowerCase(Character.toUpperCase(state.charAt(i)));
		return h;
	}

	public String toString()
	{
		// Renders as TypeEndPointState: followed by the code, for example TypeEndPointState:C for
		// FINISH_STATE.
		return new StringBuffer().append("TypeEndPointState:").append(state)
				.toString();
	}
}
