package cn.gov.alvelio.common.sso.auth.provider;

import cn.gov.alvelio.common.sso.auth.PasswordHandler;

/**
 * 用户名口令验证的基类，具体验证由子类实现
 */
public abstract class WatchfulPasswordHandler implements PasswordHandler {
}
