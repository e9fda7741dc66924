package cn.gov.alvelio.common.sso.auth;

/**
 *
 * <p>
 * Title: NSSO
 * </p>
 * <p>
 * Description: 类型标示接口，所有用于扩展登录验证的接口都继承此接口
 * </p>
 */
public interface AuthHandler {

}
