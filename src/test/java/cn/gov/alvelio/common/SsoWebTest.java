/*
 * Drives the single sign-on login endpoint through a test browser and judges each request by its
 * status, redirect location or page text. Each test starts from a fresh browser. It fetches the
 * login form, takes the hidden lt value with loginTicket, and posts it back with either a password
 * or a certificate signature over that value. Forced login is the one case that posts credentials
 * without any lt value.
 */
package cn.gov.alvelio.common;

import static org.junit.Assert.*;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.junit.BeforeClass;
import org.junit.Test;

public class SsoWebTest {
    /**
     * Service the server redirects to after login: URL-encoded when placed in a query string, but
     * posted raw as a form field.
     */
    static final String SERVICE = "http://localhost/app/index.jsp";

    @BeforeClass
    public static void start() throws Exception {
        Platform.start();
    }

    /**
     * Returns the hidden lt value from a login page. The assertion fails with the whole page as
     * its message when the form is absent, for example when the server redirected instead of
     * showing it.
     */
    static String loginTicket(String form) {
        Matcher m = Pattern.compile("name=\"lt\" value=\"([^\"]+)\"").matcher(form);
        assertTrue(form, m.find());
        return m.group(1);
    }

    @Test
    public void passwordLoginAndSingleSignOn() throws Exception {
        Platform.Browser b = new Platform.Browser();
        String form = b.get("/sso/login?service=" + URLEncoder.encode(SERVICE, "UTF-8"));
        String lt = loginTicket(form);

        // The wrong password spends the ticket. Reusing it with the right password is then
        // refused, so a ticket serves one attempt even when that attempt fails.
        String page = b.post("/sso/login", new String[] {"username", "admin", "password", "wrong", "lt", lt, "service", SERVICE});
        assertTrue(page.contains("用户名或密码错误"));
        page = b.post("/sso/login", new String[] {"username", "admin", "password", "admin", "lt", lt, "service", SERVICE});
        assertTrue("a used login ticket is refused", page.contains("登录表单已失效"));

        // The refusal page carries a new ticket, so this post succeeds with a 302 back to the
        // service carrying a ticket that starts with SSO-.
        b.post("/sso/login", new String[] {"username", "admin", "password", "admin", "lt", loginTicket(page), "service", SERVICE});
        assertEquals(302, b.status);
        assertTrue(b.location, b.location.startsWith(SERVICE + "?ticket=SSO-"));

        // No credentials are sent here; the redirect comes from the cookie the browser kept from
        // the successful login.
        b.get("/sso/login?service=" + URLEncoder.encode(SERVICE, "UTF-8"));
        assertEquals("the CASTGC cookie signs on without the form", 302, b.status);
        assertTrue(b.location.startsWith(SERVICE + "?ticket="));
        assertTrue("renew forces the form", b.get("/sso/login?renew=true&service=" + URLEncoder.encode(SERVICE, "UTF-8")).contains("name=\"lt\""));
        // Without a service parameter there is nowhere to redirect, so the page shows who is
        // signed on.
        assertTrue(b.get("/sso/login").contains("admin 已登录"));
    }

    /**
     * Returns a Base64 CMS signature over data, as a certificate client would send it. A new RSA
     * key signs a self-signed certificate whose subject and issuer are both the given name, valid
     * from one minute ago to one hour ahead. The same key signs the data with SHA256withRSA. The
     * certificate is embedded, but the false argument leaves the data out, so a verifier must
     * supply the signed bytes separately.
     */
    static String sign(String subject, byte[] data) throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate());
        X509CertificateHolder cert = new JcaX509v3CertificateBuilder(new X500Name(subject), BigInteger.ONE,
            new Date(System.currentTimeMillis() - 60000), new Date(System.currentTimeMillis() + 3600000),
            new X500Name(subject), keys.getPublic()).build(signer);
        CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
        gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
            .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate()), cert));
        gen.addCertificates(new JcaCertStore(java.util.Collections.singletonList(cert)));
        return Base64.getEncoder().encodeToString(gen.generate(new CMSProcessableByteArray(data), false).getEncoded());
    }

    @Test
    public void certificateLogin() throws Exception {
        Platform.Browser b = new Platform.Browser();
        String lt = loginTicket(b.get("/sso/login"));
        // The signed bytes are the login ticket itself, which is also sent as randomNO.
        String signature = sign("C=cn,O=jit,CN=admin", lt.getBytes());
        b.post("/sso/login", new String[] {"authType", "cert", "cert_data", signature, "randomNO", lt, "service", SERVICE});
        assertEquals(302, b.status);
        assertTrue(b.location.startsWith(SERVICE + "?ticket="));

        // The other browser sends a ticket that differs from the one signed. A third browser then
        // replays the first ticket with its signature, which fails because that ticket is already
        // spent.
        Platform.Browser other = new Platform.Browser();
        String page = other.post("/sso/login", new String[] {"authType", "cert", "cert_data", signature,
            "randomNO", loginTicket(other.get("/sso/login")), "service", SERVICE});
        assertTrue("a signature of other data is refused", page.contains("证书验证失败"));
        page = new Platform.Browser().post("/sso/login", new String[] {"authType", "cert", "cert_data", signature,
            "randomNO", lt, "service", SERVICE});
        assertTrue("a replayed signature is refused", page.contains("证书验证失败"));
    }

    @Test
    public void forcedRelogin() throws Exception {
        Platform.Browser b = new Platform.Browser();
        // Forced login needs no ticket, and success and failure both answer with a 302 to the
        // service: success adds forceLogin=true and a ticket, failure adds errorMessage.
        b.post("/sso/login", new String[] {"forceLogin", "true", "forceLoginService", SERVICE, "username", "admin", "password", "admin"});
        assertEquals(302, b.status);
        assertTrue(b.location, b.location.startsWith(SERVICE + "?forceLogin=true&ticket="));
        b.post("/sso/login", new String[] {"forceLogin", "true", "forceLoginService", SERVICE, "username", "admin", "password", "bad"});
        assertEquals(302, b.status);
        assertTrue(b.location, b.location.startsWith(SERVICE + "?errorMessage="));
    }
}
