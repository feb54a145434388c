// Stand-in for the WebCT SDK's learning context service: the contexts (lc.ID.*) of webct.HostRunner's host file.
package com.webct.platform.sdkext.authmoduledata;

import webct.HostRunner;

public class LearningContextService
{
    public static LearningContextService getInstance()
    {
        return new LearningContextService();
    }

    public LearningContextVO getLCInfo(long lcId) throws VistaDataException
    {
        if (HostRunner.host.getProperty("lc." + lcId + ".name") == null)
        {
            throw new VistaDataException("No learning context " + lcId);
        }
        return new LearningContextVO(lcId);
    }
}
