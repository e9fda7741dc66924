/*
 * Has no fields or methods beyond a public no-argument constructor.
 */
package cn.gov.alvelio.common.information.agent;

public class Util
{

    public Util()
    {
    }
}
