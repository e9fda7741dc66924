/*
 * Holds one entry of id, code, name and description, with plain accessors and a copy that
 * overwrites all four fields from another instance.
 */
package cn.gov.alvelio.common.information.dao;

public class TypeApplicationBean
{

    private Long tId;
    private String tCode;
    private String tName;
    private String tDescription;

    public TypeApplicationBean()
    {
    }

    public Long getTId()
    {
        return tId;
    }

    public void setTId(Long newVal)
    {
        tId = newVal;
    }

    /**
     * Boxes the primitive and delegates to setTId(Long).
     */
    public void setTId(long newVal)
    {
        setTId(new Long(newVal));
    }

    public String getTCode()
    {
        return tCode;
    }

    public void setTCode(String newVal)
    {
        tCode = newVal;
    }

    public String getTName()
    {
        return tName;
    }

    public void setTName(String newVal)
    {
        tName = newVal;
    }

    public String getTDescription()
    {
        return tDescription;
    }

    public void setTDescription(String newVal)
    {
        tDescription = newVal;
    }

    /**
     * A null source throws NullPointerException before any field changes.
     */
    public void copy(TypeApplicationBean obj)
    {
        setTId(obj.getTId());
        setTCode(obj.getTCode());
        setTName(obj.getTName());
        setTDescription(obj.getTDescription());
    }
}
