package com.belrebex.qoffice.biz.login;

/**
 * The result of a login; the session it opens is kept by the login manager, so it carries
 * nothing itself.
 */
public class LoginVo {
}
