// Stand-in for the WebCT SDK's learning context (section or course) value object, read from webct.HostRunner's host file.
package com.webct.platform.sdkext.authmoduledata;

import webct.HostRunner;

public class LearningContextVO
{
    private final long lcId;

    LearningContextVO(long lcId)
    {
        this.lcId = lcId;
    }

    private String get(String field)
    {
        return HostRunner.host.getProperty("lc." + lcId + "." + field);
    }

    public String getName()
    {
        return get("name");
    }

    public long getLcId()
    {
        return lcId;
    }

    public String getImsId()
    {
        return get("imsId");
    }

    public long getParentLcId()
    {
        return Long.parseLong(get("parent"));
    }
}
