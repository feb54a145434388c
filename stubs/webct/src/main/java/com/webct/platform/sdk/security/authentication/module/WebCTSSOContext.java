// Stand-in for the WebCT SDK's single sign-on context of the current request, read from the host file of webct.HostRunner.
package com.webct.platform.sdk.security.authentication.module;

import java.lang.reflect.Proxy;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import webct.HostRunner;

public class WebCTSSOContext
{
    /** The tool's settings: the host file's entries. */
    public Map getSettings()
    {
        return HostRunner.host;
    }

    /** The request; only its parameters are known. */
    public HttpServletRequest getRequest()
    {
        return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
            new Class[] { HttpServletRequest.class },
            (proxy, method, args) -> method.getName().equals("getParameter") ? HostRunner.parameters.get(args[0]) : null);
    }

    public long getCurrentLearningContextId()
    {
        return HostRunner.currentLcId();
    }
}
