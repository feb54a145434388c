// Stand-in for the WebCT SDK's session value object: the current session of webct.HostRunner.
package com.webct.platform.sdk.context.gen;

import webct.HostRunner;

public class SessionVO
{
    public SubjectVO getSubject()
    {
        return new SubjectVO();
    }

    public long getCurrentLCID()
    {
        return HostRunner.currentLcId();
    }
}
