/*
 * Certificate login that checks a detached signature over the request's random number and reads
 * the username from the certificate subject.
 */
package cn.gov.alvelio.common.sso.auth.provider;

import cn.com.jit.assp.dsign.DSign;
import cn.gov.alvelio.common.sso.auth.TrustHandler;

import javax.servlet.ServletRequest;

public class JITTrustHandler implements TrustHandler {
	
	public String getUsername(ServletRequest request) {
		String certData = request.getParameter("cert_data");
		String randomNO = request.getParameter("randomNO");
		String userName = null;

		// Blank certificate data or an absent random number returns null without verifying.
		if(certData != null && !certData.trim().equals("") && randomNO != null) {
			DSign dSign = new DSign();
			long num = dSign.verifyDetachedSign(certData.getBytes(), randomNO.getBytes());
			// Nonzero means failure: the error message goes into a request attribute and null is
			// returned.
			if(num != 0) {
				request.setAttribute("cn.gov.alvelio.common.sso.badCert", dSign.getErrorMessage());
				System.out.println("错误码：" + dSign.getErrorCode() + " 错误信息：" + dSign.getErrorMessage());
			} else {
				// the user name is the value of the last RDN of the certificate subject
				String title = dSign.getCertInfo("VS", 0, "");
				if(title != null && title.length() > 0) {
					// E.g. "O=Org,CN=alice" becomes "CN=alice", then "alice"; without a comma or
					// equals sign the whole string stays.
					title = title.substring(title.lastIndexOf(",") + 1);
					if(title != null && title.length() > 0) {
						userName = title.substring(title.indexOf("=") + 1);
					}
					System.out.println("证书用户登录成功,用户名：" + userName);
				}
			}
		}
		return userName;
	}
}
