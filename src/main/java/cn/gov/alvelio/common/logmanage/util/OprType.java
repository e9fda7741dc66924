/*
 * Models a log operation type as a code checked against the CODE_NAMES table, which pairs the
 * visit and operation log codes with their names. The constructors and setCode reject any code not
 * in the table, while the name can be set freely. VISIT_LOG and OPR_LOG are built during static
 * initialization and their constructor reads CODE_NAMES, so the table must stay declared before
 * them.
 */
package cn.gov.alvelio.common.logmanage.util;

public class OprType
{
    //用户访问日志
    public static final String VISIT_LOG_CODE = "0";
    public static final String VISIT_LOG_NAME = "用户访问日志";
    //用户操作日志
    public static final String OPR_LOG_CODE = "1";
    public static final String OPR_LOG_NAME = "用户操作日志";

    //日志类型代码与名称对照表
    public static final String[][] CODE_NAMES =
    {
        {VISIT_LOG_CODE, VISIT_LOG_NAME},
        {OPR_LOG_CODE, OPR_LOG_NAME}
    };

    //OprType 常量实例
    public static final OprType VISIT_LOG = new OprType(VISIT_LOG_CODE, VISIT_LOG_NAME);
    public static final OprType OPR_LOG = new OprType(OPR_LOG_CODE, OPR_LOG_NAME);

    String code = null;
    String name = null;

    public OprType(String code)
    {
        // An invalid or null code throws IllegalArgumentException before any field is set.
        if (!validCode(code))
            throw new IllegalArgumentException("Invalid code");

        this.code = code;
        // Takes the name from the table. The loop does not stop at a match, so a code listed twice
        // would get the name from its last row.
        for (int i = 0; i < OprType.CODE_NAMES.length; i++)
            if (code.equals(OprType.CODE_NAMES[i][0]))
                name = OprType.CODE_NAMES[i][1];
    }
    public OprType(String code, String name)
    {
        // Validates the code and fills in the name from the table, then the given name replaces
        // it, even when that name is null.
        this(code);

        this.name = name;
    }

    /**
     * 检查code范围
     */
    public static boolean validCode(String code)
    {
        // Null and empty codes are rejected before the scan. For example, "1" matches the second
        // row and "2" matches none.
        if (code == null || code.length() == 0)
            return false;

        for (int i = 0; i < CODE_NAMES.length; i++ )
            if (code.equals(CODE_NAMES[i][0]))
                return true;

        return false;
    }

    public String getCode()
    {
        return code;
    }
    public void setCode(String code)
    {
        if (!validCode(code))
            throw new IllegalArgumentException("Invalid code");
        this.code = code;
    }

    public String getName()
    {
        return name;
    }
    public void setName(String name)
    {
        this.name = name;
    }

}
