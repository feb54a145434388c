/*
 * Tests the authentication module end to end. Before each test it writes a temporary data file,
 * with four semesters dated relative to today, one course and two items. It then starts an
 * in-memory SOAP server on a free loopback port and loads a copy of the sample host properties
 * pointed at that server. Each test changes host properties, runs one or more requests through
 * HostRunner.run with request parameters, and checks the returned page together with the server's
 * public users, courses, memberships and sessions maps. After each test the server is stopped, so
 * no state crosses tests.
 */
package com.GalnoVo;

import static org.junit.Assert.*;

import java.io.FileReader;
import java.io.Reader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.rpc.ServiceException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.GalnoVo.Soap.AresWebServiceLocator;
import com.GalnoVo.Soap.AresWebServiceSoap;

import ares.AresServer;
import webct.HostRunner;

/**
 * What the module does, each run as WebCT runs it: webct.HostRunner loads AresAuthModule by name for one request, and
 * the module calls the web service stand-in, ares.AresServer.
 */
public class AresAuthModuleTest
{
    /**
     * The text that pages are expected to contain whenever a web service call fails or the service
     * cannot be reached.
     */
    private static final String UNAVAILABLE = "The electronic reserves tool is currently unavailable due to an unknown error.";
    /**
     * Taken in UTC, the same zone the server uses to pick the current semester, so test and server
     * agree on which semester spans today even near midnight.
     */
    private static final LocalDate TODAY = LocalDate.now(ZoneOffset.UTC);

    private AresServer ares;
    private Properties host;

    @Before
    public void startWebService() throws Exception
    {
        Path data = Files.createTempFile("ares", ".txt");
        // Semesters in days from today: Current spans today; Next starts in 40 days, with items
        // addable from yesterday; Later is addable only from day 100; Past ended 100 days ago. The
        // form test expects Current and Next offered, and Later and Past not.
        Files.write(data, List.of(
            semester("Current", -30, 30, -60),
            semester("Next", 40, 120, -1),
            semester("Later", 150, 250, 100),
            semester("Past", -200, -100, -260),
            "course|1|hist101-sec01|HIST 101|World History",
            "item|1|501|Crime & Punishment <Vol. 1>|O'Brien",
            "item|1|502|Walden|Thoreau"));
        // Port 0 lets the system choose a free port, which getPort then reads back for the host
        // address.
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
        // LocalDate prints as yyyy-mm-dd, the form the server parses with LocalDate.parse.
        return "semester|" + name + "|" + TODAY.plusDays(start) + "|" + TODAY.plusDays(end) + "|" + TODAY.plusDays(itemAddition);
    }

    /** The sample host file, its web service at the given address. */
    private static Properties host(String webServiceUrl) throws Exception
    {
        Properties host = new Properties();
        // A relative path, so the tests need the project root as working directory.
        try (Reader reader = new FileReader("stubs/webct/sample-host.properties"))
        {
            host.load(reader);
        }
        // Only the address changes; every other setting comes from the sample file and is
        // overridden per test.
        host.setProperty("WebServiceURL", webServiceUrl);
        return host;
    }

    @Test
    public void firstSignInCreatesTheUserOnceWithInstructorPrivileges() throws Exception
    {
        // The second sign-in must not add a user: the server's newExternalUser keeps the first
        // record by username, so the count stays at 1.
        assertTrue(HostRunner.run(host, "id=12").contains("itemListDiv"));
        assertTrue(HostRunner.run(host, "id=12").contains("itemListDiv"));
        assertEquals(1, ares.users.size());
        Map<String, String> user = ares.users.get("jsmith");
        assertEquals("4711", user.get("externalUserId"));
        assertEquals("Jane", user.get("firstName"));
        assertEquals("Smith", user.get("lastName"));
        // The server sets this key only when instructorPrivileges is called, so its presence shows
        // that the module granted instructor rights.
        assertEquals("true", user.get("instructor"));
    }

    @Test
    public void externalUserIdFollowsDataMapUserExternalId() throws Exception
    {
        host.setProperty("user.sectionInstructor", "false");
        String[][] mappings = {{"id", "4711"}, {"username", "jsmith"}, {"email", "jsmith@example.edu"}, {"sourceId", "SRC-4711"}};
        for (String[] mapping : mappings)
        {
            // Without clearing, the server would keep the jsmith created by the first mapping, and
            // externalUserId would stay 4711 for every later mapping.
            ares.users.clear();
            host.setProperty("DataMapUserExternalId", mapping[0]);
            HostRunner.run(host, "id=12");
            // The mapping name is the assertion message, so a failure names the mapping that
            // broke.
            assertEquals(mapping[0], mapping[1], ares.users.get("jsmith").get("externalUserId"));
            assertNull(ares.users.get("jsmith").get("instructor"));
        }
    }

    @Test
    public void studentIsToldTheCourseIsNotConfigured() throws Exception
    {
        host.setProperty("user.sectionInstructor", "false");
        // A course id that no course in the data file carries, so the course lookup finds nothing.
        host.setProperty("lc.2001.imsId", "chem200-sec02");
        assertEquals("The course you are attempting to access has not been configured by your instructor for electronic reserves.",
            HostRunner.run(host, "id=12"));
    }

    @Test
    public void instructorGetsTheCourseCreationFormWithTheOpenSemesters() throws Exception
    {
        host.setProperty("lc.2001.imsId", "chem200-sec02");
        String form = HostRunner.run(host, "id=12");
        DateTimeFormatter date = DateTimeFormatter.ofPattern("M/d/yy");
        // Current must be preselected in the semester select and come before Next, whose label
        // shows its dates in M/d/yy form, days 40 and 120 from today; Current is also expected
        // once more as a dated option.
        int current = form.indexOf("<select name='courseSemester'>\n<option value='Current' selected='true'>Current Semester</option>");
        int next = form.indexOf("<option value='Next'>Next (" + TODAY.plusDays(40).format(date) + " - " + TODAY.plusDays(120).format(date) + ")</option>");
        assertTrue(form, current >= 0 && next > current && form.contains("<option value='Current'>Current ("));
        assertFalse(form, form.contains("Later") || form.contains("Past"));
        assertTrue(form, form.contains("name='createCourse' value='1'") && form.contains("name='id' value='12'"));
        // Requests that carry tid instead of id are expected to echo tid in the form's hidden
        // field.
        assertTrue(HostRunner.run(host, "tid=7").contains("name='tid' value='7'"));
    }

    @Test
    public void postedFormCreatesTheMappedCourseWithTheInstructor() throws Exception
    {
        host.setProperty("lc.2001.imsId", "chem200-sec02");
        host.setProperty("lc.1001.name", "CHEM 200 General Chemistry");
        host.setProperty("DataMapExternalId", "CourseContext.Name");
        // The posted form creates a course. The data file holds only class id 1, so the server
        // gives the new course lastKey + 1 = 2.
        String page = HostRunner.run(host, "id=12", "createCourse=1", "courseSemester=Next");
        Map<String, String> course = ares.courses.get(2);
        // Expected to be taken from the start of the course name set in lc.1001.name.
        assertEquals("CHEM 200", course.get("publicCourseNumber"));
        assertEquals("CHEM 200 General Chemistry", course.get("title"));
        assertEquals("CHEM 200 General Chemistry", course.get("externalCourseId"));
        // Matches the 2001 in the lc.2001.imsId key set above.
        assertEquals("2001", course.get("registrarId"));
        assertEquals("Next", course.get("semesterId"));
        assertEquals("jsmith", course.get("instructorName"));
        // Memberships are keyed class id, a slash, then the username.
        assertEquals("Instructor", ares.memberships.get("2/jsmith"));
        assertTrue(page, page.contains("itemListDiv"));
    }

    @Test
    public void userWhoIsNotAMemberIsEnrolledByRole() throws Exception
    {
        host.setProperty("DataMapUserExternalId", "username");
        // Each row holds sectionInstructor, ta and the expected ClassUserType. The row's type is
        // also used as the username, and with DataMapUserExternalId set to username every row is a
        // new user with its own external id.
        String[][] roles = {{"true", "false", "Instructor"}, {"false", "true", "ProxyInstructor"}, {"false", "false", "User"}};
        for (String[] role : roles)
        {
            host.setProperty("user.userId", role[2]);
            host.setProperty("user.sectionInstructor", role[0]);
            host.setProperty("user.ta", role[1]);
            HostRunner.run(host, "id=12");
            assertEquals(role[2], ares.memberships.get("1/" + role[2]));
        }
        // Repeating the last user's sign-in must not enrol that user again, so the count stays at
        // 3.
        HostRunner.run(host, "id=12");
        assertEquals(3, ares.memberships.size());
    }

    @Test
    public void itemListFollowsTheDisplayModeOfTheRole() throws Exception
    {
        String aresUrl = host.getProperty("AresURL");
        String page = HostRunner.run(host, "id=12");
        // The server was started for this test alone, so the one session it holds is the one this
        // request created.
        String session = ares.sessions.keySet().iterator().next();
        // The class link is expected to use Form=60 with the class id as Value, and each item link
        // Form=50 with the item id.
        assertTrue(page, page.contains("<a class='aresClassLink' href='" + aresUrl + "?Action=10&Form=60&SessionID=" + session + "&Value=1'>Course reserves</a>"));
        // The page must HTML-escape all four special characters of item 501, the apostrophe
        // included.
        assertTrue(page, page.contains("<li class='aresReserveItem'><a href='" + aresUrl + "?Action=10&Form=50&SessionID=" + session
            + "&Value=501'>Crime &amp; Punishment &lt;Vol. 1&gt; - O&#39;Brien</a></li>"));

        host.setProperty("user.sectionInstructor", "false");
        host.setProperty("StudentItemDisplayMode", "Text");
        host.setProperty("StudentDisplayClassLink", "false");
        page = HostRunner.run(host, "id=12");
        assertFalse(page, page.contains("aresClassLink"));
        // In Text mode an item is shown as title and author with no link; Walden is checked
        // because it needs no escaping.
        assertTrue(page, page.contains("<li class='aresReserveItem'>Walden - Thoreau</li>"));

        host.setProperty("StudentItemDisplayMode", "None");
        page = HostRunner.run(host, "id=12");
        // In None mode the list container remains but holds no items.
        assertTrue(page, page.contains("itemListDiv") && !page.contains("aresReserveItem"));
    }

    @Test
    public void redirectGoesToTheClassPageWithASessionRaisedForInstructorsAndTAs() throws Exception
    {
        host.setProperty("InterfaceMode", "Redirect");
        String[][] roles = {{"true", "false", "Instructor"}, {"false", "true", "Instructor"}, {"false", "false", "User"}};
        for (String[] role : roles)
        {
            // Cleared so that the single key read back below is the session this run opened.
            ares.sessions.clear();
            host.setProperty("user.sectionInstructor", role[0]);
            host.setProperty("user.ta", role[1]);
            String url = HostRunner.run(host, "id=12");
            String session = ares.sessions.keySet().iterator().next();
            assertEquals(host.getProperty("AresURL") + "?Action=10&Form=60&SessionID=" + session + "&Value=1", url);
            // The server starts each session as User and changes it only through updateWebSession,
            // so the expected Instructor for both the instructor row and the TA row shows that the
            // module raised the session.
            assertEquals(role[2], ares.sessions.get(session).get("sessionType"));
        }
    }

    @Test
    public void locatorHandsOutTheProxyByInterface() throws Exception
    {
        AresWebServiceLocator locator = new AresWebServiceLocator();
        locator.setAresWebServiceSoapEndpointAddress("http://127.0.0.1:" + ares.getPort() + "/");
        // The locator is asked for a port by interface type and is expected to return a proxy that
        // talks to the server's address.
        AresWebServiceSoap proxy = (AresWebServiceSoap) locator.getPort(AresWebServiceSoap.class);
        assertEquals("Current", proxy.getCurrentSemester().getSemesterName());
        // Four semester lines in the data file give four entries.
        assertEquals(4, proxy.getSemesters().getMySemester().length);
        try
        {
            // A class that is not the service interface must give ServiceException.
            locator.getPort(String.class);
            fail("a port for String");
        }
        catch (ServiceException expected)
        {
        }
    }

    @Test
    public void pageSaysUnavailableWhenTheWebServiceCannotBeReachedOrACallFails() throws Exception
    {
        host.setProperty("lc.2001.imsId", "chem200-sec02");
        // Winter is not a semester in the data file, so the server answers course creation with a
        // SOAP fault.
        assertTrue(HostRunner.run(host, "id=12", "createCourse=1", "courseSemester=Winter").contains(UNAVAILABLE));

        int closedPort;
        // The socket is bound to a free port and closed at once, so a request to that port is
        // expected to find no listener.
        try (ServerSocket socket = new ServerSocket(0))
        {
            closedPort = socket.getLocalPort();
        }
        String page = HostRunner.run(host("http://127.0.0.1:" + closedPort + "/"), "id=12");
        assertTrue(page, page.contains(UNAVAILABLE));
    }
}
