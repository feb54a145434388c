package com.GalnoVo;

import static org.junit.Assert.*;

import java.io.FileReader;
import java.io.Reader;
import java.net.ServerSocket;
import java.util.Properties;

import org.junit.Test;

import webct.HostRunner;

/**
 * The module's jobs, each run as WebCT runs it: webct.HostRunner loads AresAuthModule by name for one request.
 */
public class AresAuthModuleTest
{
    private static final String UNAVAILABLE = "The electronic reserves tool is currently unavailable due to an unknown error.";

    /** The sample host file, its web service at the given address. */
    private static Properties host(String webServiceUrl) throws Exception
    {
        Properties host = new Properties();
        try (Reader reader = new FileReader("stubs/webct/sample-host.properties"))
        {
            host.load(reader);
        }
        host.setProperty("WebServiceURL", webServiceUrl);
        return host;
    }

    @Test
    public void pageSaysUnavailableWhenTheWebServiceCannotBeReached() throws Exception
    {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0))
        {
            closedPort = socket.getLocalPort();
        }
        String page = HostRunner.run(host("http://127.0.0.1:" + closedPort + "/"), "id=12");
        assertTrue(page, page.contains(UNAVAILABLE));
    }
}
