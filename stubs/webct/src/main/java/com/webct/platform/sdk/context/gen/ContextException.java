// Stand-in for the WebCT SDK's context service fault.
package com.webct.platform.sdk.context.gen;

import java.rmi.RemoteException;

public class ContextException extends RemoteException
{
}
