package com.GalnoVo;

import static org.junit.Assert.*;

import java.io.FileReader;
import java.io.Reader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ares.AresServer;
import webct.HostRunner;

/**
 * The module's jobs, each run as WebCT runs it: webct.HostRunner loads AresAuthModule by name for one request, and
 * the module calls the web service stand-in, ares.AresServer.
 */
public class AresAuthModuleTest
{
    private static final String UNAVAILABLE = "The electronic reserves tool is currently unavailable due to an unknown error.";
    private static final LocalDate TODAY = LocalDate.now(ZoneOffset.UTC);

    private AresServer ares;
    private Properties host;

    @Before
    public void startWebService() throws Exception
    {
        Path data = Files.createTempFile("ares", ".txt");
        Files.write(data, List.of(
            semester("Current", -30, 30, -60),
            semester("Next", 40, 120, -1),
            semester("Later", 150, 250, 100),
            semester("Past", -200, -100, -260),
            "course|1|hist101-sec01|HIST 101|World History",
            "item|1|501|Crime & Punishment <Vol. 1>|O'Brien",
            "item|1|502|Walden|Thoreau"));
        ares = new AresServer(0, data.toString());
        host = host("http://127.0.0.1:" + ares.getPort() + "/");
    }

    @After
    public void stopWebService()
    {
        ares.stop();
    }

    /** A data file line for a semester, its dates in days from today. */
    private static String semester(String name, int start, int end, int itemAddition)
    {
        return "semester|" + name + "|" + TODAY.plusDays(start) + "|" + TODAY.plusDays(end) + "|" + TODAY.plusDays(itemAddition);
    }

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
    public void firstSignInCreatesTheUserOnceWithInstructorPrivileges() throws Exception
    {
        assertTrue(HostRunner.run(host, "id=12").contains("itemListDiv"));
        assertTrue(HostRunner.run(host, "id=12").contains("itemListDiv"));
        assertEquals(1, ares.users.size());
        Map<String, String> user = ares.users.get("jsmith");
        assertEquals("4711", user.get("externalUserId"));
        assertEquals("Jane", user.get("firstName"));
        assertEquals("Smith", user.get("lastName"));
        assertEquals("true", user.get("instructor"));
    }

    @Test
    public void externalUserIdFollowsDataMapUserExternalId() throws Exception
    {
        host.setProperty("user.sectionInstructor", "false");
        String[][] mappings = {{"id", "4711"}, {"username", "jsmith"}, {"email", "jsmith@example.edu"}, {"sourceId", "SRC-4711"}};
        for (String[] mapping : mappings)
        {
            ares.users.clear();
            host.setProperty("DataMapUserExternalId", mapping[0]);
            HostRunner.run(host, "id=12");
            assertEquals(mapping[0], mapping[1], ares.users.get("jsmith").get("externalUserId"));
            assertNull(ares.users.get("jsmith").get("instructor"));
        }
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
