// Stand-in for the WebCT SDK's AuthenticationModule, the JAAS login module that WebCT loads; only what the module calls.
package com.webct.platform.sdk.security.authentication.module;

import java.util.Hashtable;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import webct.HostRunner;

public abstract class AuthenticationModule implements LoginModule
{
    public AuthenticationModule()
    {
    }

    public AuthenticationModule(Hashtable properties)
    {
    }

    public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options)
    {
    }

    public WebCTSSOContext getWebCTSSOContext()
    {
        return new WebCTSSOContext();
    }

    public void setResponseContent(String content) throws LoginException
    {
        HostRunner.responseContent = content;
    }

    public void setRedirectUrl(String url) throws LoginException
    {
        HostRunner.redirectUrl = url;
    }

    /**
     * abort and logout do nothing and always return true; HostRunner calls only initialize, login
     * and commit.
     */
    public boolean abort()
    {
        return true;
    }

    public boolean logout()
    {
        return true;
    }
}
