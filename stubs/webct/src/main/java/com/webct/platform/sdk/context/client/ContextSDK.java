// Stand-in for the WebCT SDK's context client; the session is the current one of webct.HostRunner.
package com.webct.platform.sdk.context.client;

import java.rmi.RemoteException;

import com.webct.platform.sdk.context.gen.ContextException;
import com.webct.platform.sdk.context.gen.SessionVO;

public class ContextSDK
{
    public ContextSDK() throws RemoteException
    {
    }

    public SessionVO getCurrentSession() throws ContextException
    {
        return new SessionVO();
    }
}
