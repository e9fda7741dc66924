package cn.gov.alvelio.common.usermanage.dao;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.common.LDAPConnectionManager;

import com.zenvitix.dbmanager.DBConnectionManager;
import com.zenvitix.dbmanager.DataSourceType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPSearchResults;

/**
 * <strong>功能：</strong><br>
 * 用来检查用户名是否存在<br>
 */
public class CheckUserID {
	// 按数据源类型在数据库或LDAP目录中查找该用户名
	public static boolean isExist(String userID) throws Exception {
		boolean isExist = false;
		if (DataSourceType.bool) {
			Connection cn = null;
			ResultSet rs = null;
			PreparedStatement ps = null;
			try {

				cn = DBConnectionManager.getConnection();
				String qs = "select * from pt_userinfo t where t.myuserid=?";
				ps = cn.prepareStatement(qs);
				ps.setString(1, userID);
				rs = ps.executeQuery();
				if (rs.next()) {
					return true;
				}
			} catch (Exception e) {
				throw e;
			} finally {
				DBConnectionManager.close(ps, rs, cn);
			}
			return false;
		} else {
			LDAPConnection ldc = null;
			try {
				ldc = LDAPConnectionManager.getAdminConnection();
				String baseDN = Constant.LDAP_USER_ROOT;
				String attrs[] = { "myUserID" };
				String filter = new StringBuffer().append("myUserID=").append(
						escapeFilterValue(userID)).toString();
				LDAPSearchResults res = ldc.search(baseDN,
						LDAPConnection.SCOPE_SUB, filter, attrs, false);
				if (res.hasMoreElements())
					isExist = true;
			} catch (Exception e) {
				throw new Exception(new StringBuffer().append(
						"判断是否已存在该用户名时出错:").append(e.getMessage())
						.toString());
			} finally {
				if (ldc != null)
					LDAPConnectionManager.closeConnection(ldc);
			}
		}
		return isExist;
	}

	// 对LDAP过滤器中的属性值进行转义
	private static String escapeFilterValue(String value) {
		if (value == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\':
				sb.append("\\5c");
				break;
			case '*':
				sb.append("\\2a");
				break;
			case '(':
				sb.append("\\28");
				break;
			case ')':
				sb.append("\\29");
				break;
			case '\u0000':
				sb.append("\\00");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	// 测试
	public static void main(String[] args) throws Exception {
		DataSourceType.bool = false;
		new CheckUserID();
		System.out.println(CheckUserID.isExist("apo"));
	}
}
