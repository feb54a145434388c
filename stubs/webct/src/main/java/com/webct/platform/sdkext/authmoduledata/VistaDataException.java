// Stand-in for the WebCT SDK's data fault.
package com.webct.platform.sdkext.authmoduledata;

public class VistaDataException extends Exception
{
    public VistaDataException(String message)
    {
        super(message);
    }
}
