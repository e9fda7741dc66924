/*
 * Static JDBC helpers shared by the DAOs: closing statements and result sets without throwing,
 * binding and reading nullable Long values, and copying BLOB contents to and from byte arrays.
 */
package cn.gov.alvelio.common.information.dao.oracleimpl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

/**
 * DAO共用的JDBC辅助方法
 */
public class DaoUtil {

    public static void close(Statement s) {
        try {
            // Null is accepted and a close failure is only printed, so these calls can sit in
            // finally blocks without replacing an earlier exception.
            if (s != null) {
                s.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void close(ResultSet rs) {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * null 写为 SQL NULL
     */
    public static void setLong(PreparedStatement ps, int index, Long value) throws SQLException {
        if (value == null) {
            ps.setNull(index, Types.NUMERIC);
        } else {
            ps.setLong(index, value.longValue());
        }
    }

    /**
     * SQL NULL 读为 null
     */
    public static Long getLong(ResultSet rs, int index) throws SQLException {
        long value = rs.getLong(index);
        // getLong yields 0 for SQL NULL, so wasNull, checked right after it, is what tells NULL
        // apart from a stored 0.
        if (rs.wasNull()) {
            return null;
        }
        return new Long(value);
    }

    public static byte[] readBLOB(Blob blob) throws SQLException {
        if (blob == null) {
            return null;
        }
        try {
            InputStream in = blob.getBinaryStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Copies in 4096-byte chunks until read returns -1; a 10000-byte BLOB arrives as
                // 4096, 4096 and 1808 bytes.
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (java.io.IOException e) {
            throw new SQLException("BLOB can not be read: " + e);
        }
    }

    public static void writeBLOB(Blob blob, byte[] data) throws SQLException {
        // JDBC BLOB positions start at 1; null data is written as an empty array.
        blob.setBytes(1, data == null ? new byte[0] : data);
    }
}
