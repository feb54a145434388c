// Stand-in for the reserves web service behind AresWebServiceSoap, which can't be had here: a small SOAP server on a
// loopback port that answers the operations the authentication module calls, keeping its state in memory.
package ares;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Usage: AresServer PORT DATA-FILE
 * The data file holds, a line each and fields split by '|': semester|name|start|end|item addition date (dates as
 * yyyy-mm-dd), course|class id|external course id|course number|title, item|class id|item id|title|author.
 */
public class AresServer
{
    // The state: users by username, courses by class id, memberships ("class id/username" to the ClassUserType),
    // web sessions by id; each entity is the fields it was created with.
    public final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    public final TreeMap<Integer, Map<String, String>> courses = new TreeMap<>();
    public final Map<String, String> memberships = new LinkedHashMap<>();
    public final Map<String, Map<String, String>> sessions = new LinkedHashMap<>();
    private final List<String[]> semesters = new ArrayList<>();
    private final List<String[]> items = new ArrayList<>();
    private final HttpServer server;

    public AresServer(int port, String dataFile) throws IOException
    {
        for (String line : Files.readAllLines(Paths.get(dataFile)))
        {
            String[] fields = line.split("\\|");
            if (fields[0].equals("semester"))
            {
                semesters.add(fields);
            }
            else if (fields[0].equals("course"))
            {
                courses.put(Integer.parseInt(fields[1]), new HashMap<>(Map.of("externalCourseId", fields[2], "publicCourseNumber", fields[3], "title", fields[4])));
            }
            else if (fields[0].equals("item"))
            {
                items.add(fields);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort()
    {
        return server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException
    {
        AresServer ares = new AresServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("Reserves web service stand-in listening at http://127.0.0.1:" + ares.getPort() + "/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException
    {
        int status = 200;
        String body;
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            Element operation = firstElement(envelope.getElementsByTagNameNS(envelope.getNamespaceURI(), "Body").item(0));
            Map<String, String> parameters = new HashMap<>();
            for (Node child = operation.getFirstChild(); child != null; child = child.getNextSibling())
            {
                if (child instanceof Element)
                {
                    parameters.put(child.getLocalName(), child.getTextContent());
                }
            }
            String name = operation.getLocalName();
            String result = answer(name, parameters);
            body = "<" + name + "Response xmlns='" + operation.getNamespaceURI() + "'>"
                + (result == null ? "" : "<" + name + "Result>" + result + "</" + name + "Result>") + "</" + name + "Response>";
        }
        catch (Exception e)
        {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
        }
        byte[] response = ("<?xml version='1.0' encoding='utf-8'?><soap:Envelope xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/'><soap:Body>"
            + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, response.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(response);
        }
    }

    /** The content of the operation's result element, or null for none. */
    private String answer(String operation, Map<String, String> p)
    {
        switch (operation)
        {
            case "userExistsByExternalUserId":
                return String.valueOf(users.values().stream().anyMatch(user -> p.get("externalUserId").equals(user.get("externalUserId"))));
            case "newExternalUser":
                return String.valueOf(users.putIfAbsent(p.get("username"), p) == null);
            case "instructorPrivileges":
                user(p.get("username")).put("instructor", "true");
                return "true";
            case "getCourseByExternalId":
                int classId = courses.entrySet().stream().filter(course -> p.get("externalCourseId").equals(course.getValue().get("externalCourseId")))
                    .map(Map.Entry::getKey).findFirst().orElse(0);
                return "<classId>" + classId + "</classId>";
            case "newExternalCourseRegistrarId":
                user(p.get("instructorName"));
                if (semesters.stream().noneMatch(semester -> semester[1].equals(p.get("semesterId"))))
                {
                    throw new IllegalArgumentException("No semester " + p.get("semesterId"));
                }
                int newClassId = courses.isEmpty() ? 1 : courses.lastKey() + 1;
                courses.put(newClassId, p);
                return String.valueOf(newClassId);
            case "verifyCourseMembership":
                return String.valueOf(memberships.containsKey(course(p.get("courseNumber")) + "/" + p.get("username")));
            case "addUserToCourse":
                user(p.get("username"));
                memberships.put(course(p.get("courseNumber")) + "/" + p.get("username"), p.get("classUserType"));
                return "true";
            case "classItems":
                StringBuilder list = new StringBuilder();
                int itemsClassId = course(p.get("courseNumber"));
                for (String[] item : items)
                {
                    if (Integer.parseInt(item[1]) == itemsClassId)
                    {
                        list.append("<myItem><itemID>" + item[2] + "</itemID><title>" + escape(item[3]) + "</title><author>" + escape(item[4]) + "</author></myItem>");
                    }
                }
                return list.toString();
            case "getCurrentSemester":
                LocalDate today = LocalDate.now(java.time.ZoneOffset.UTC);
                return semesters.stream().filter(s -> !today.isBefore(LocalDate.parse(s[2])) && !today.isAfter(LocalDate.parse(s[3])))
                    .map(AresServer::semester).findFirst().orElse(null);
            case "getSemesters":
                StringBuilder all = new StringBuilder();
                semesters.forEach(semester -> all.append("<mySemester>" + semester(semester) + "</mySemester>"));
                return all.toString();
            case "createWebSession":
                user(p.get("username"));
                String sessionId = UUID.randomUUID().toString();
                sessions.put(sessionId, new HashMap<>(Map.of("username", p.get("username"), "sessionType", "User")));
                return sessionId;
            case "updateWebSession":
                Map<String, String> session = sessions.get(p.get("sessionId"));
                if (session == null)
                {
                    throw new IllegalArgumentException("No session " + p.get("sessionId"));
                }
                session.put("sessionType", p.get("sessionType"));
                return "true";
            default:
                throw new IllegalArgumentException("No operation " + operation);
        }
    }

    private Map<String, String> user(String username)
    {
        Map<String, String> user = users.get(username);
        if (user == null)
        {
            throw new IllegalArgumentException("No user " + username);
        }
        return user;
    }

    private int course(String classId)
    {
        if (!courses.containsKey(Integer.parseInt(classId)))
        {
            throw new IllegalArgumentException("No course " + classId);
        }
        return Integer.parseInt(classId);
    }

    private static String semester(String[] semester)
    {
        return "<semesterName>" + escape(semester[1]) + "</semesterName><startDate>" + semester[2] + "T00:00:00Z</startDate><endDate>"
            + semester[3] + "T00:00:00Z</endDate><itemAdditionDate>" + semester[4] + "T00:00:00Z</itemAdditionDate>";
    }

    private static Element firstElement(Node parent)
    {
        Node child = parent.getFirstChild();
        while (!(child instanceof Element))
        {
            child = child.getNextSibling();
        }
        return (Element) child;
    }

    private static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
