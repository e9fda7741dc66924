package cn.com.jit.assp.dsign;

import java.security.cert.X509Certificate;
import java.util.Base64;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;

/**
 * Stand-in for the CA signing server's client (a sign-in service, not rebuilt here). It does the
 * check the platform asks of it: verifyDetachedSign verifies a detached PKCS#7 (CMS) signature,
 * given Base64-encoded, over the data, with the signer certificate carried in the signature and
 * valid today; getCertInfo("VS", ...) then gives that certificate's subject. There is no trust
 * store: any certificate that verifies its own signature is accepted, as the configuration file
 * that would name the trusted CAs (init) is not read.
 */
public class DSign {
    private long errorCode = 0;
    private String errorMessage = null;
    private X509CertificateHolder signer = null;

    /** The client's configuration file; the stand-in has nothing to configure. */
    public static void init(String configFile) {
    }

    /** @return 0 when the signature verifies, otherwise an error code (see getErrorMessage) */
    public long verifyDetachedSign(byte[] signData, byte[] plainData) {
        try {
            CMSSignedData signed = new CMSSignedData(new CMSProcessableByteArray(plainData),
                Base64.getMimeDecoder().decode(signData));
            SignerInformation info = (SignerInformation) signed.getSignerInfos().getSigners().iterator().next();
            X509CertificateHolder holder = (X509CertificateHolder)
                signed.getCertificates().getMatches(info.getSID()).iterator().next();
            X509Certificate cert = new JcaX509CertificateConverter().getCertificate(holder);
            cert.checkValidity();
            if (!info.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cert))) {
                return fail(-2, "signature does not match the data");
            }
            signer = holder;
            errorCode = 0;
            errorMessage = null;
            return 0;
        } catch (Exception e) {
            return fail(-1, "signature can not be verified: " + e.getMessage());
        }
    }

    private long fail(long code, String message) {
        signer = null;
        errorCode = code;
        errorMessage = message;
        return code;
    }

    /** "VS": the subject of the last verified signer certificate, e.g. "C=cn,O=jit,CN=user". */
    public String getCertInfo(String type, int index, String oid) {
        if (signer == null || !"VS".equals(type)) {
            return null;
        }
        return signer.getSubject().toString();
    }

    public long getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
