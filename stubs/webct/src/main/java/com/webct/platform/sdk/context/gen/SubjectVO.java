// Stand-in for the WebCT SDK's subject value object: the signed-in user of webct.HostRunner's host file.
package com.webct.platform.sdk.context.gen;

import webct.HostRunner;

public class SubjectVO
{
    public String getWebctID()
    {
        return HostRunner.host.getProperty("user.webctId");
    }
}
