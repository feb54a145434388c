// Stand-in for WebCT, the host that loads the authentication module: plays the host's part for one request.
package webct;

import java.io.FileReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.security.auth.Subject;
import javax.security.auth.spi.LoginModule;

/**
 * Usage: HostRunner HOST-FILE [name=value ...]
 * The host file (Java properties) holds the tool's settings, the signed-in user (user.*), the current learning
 * context (currentLcId) and the learning contexts (lc.ID.name, lc.ID.imsId, lc.ID.parent); the arguments after it
 * are the request's parameters. Prints the address the module redirects to, else the page it set.
 */
public class HostRunner
{
    public static final String MODULE_CLASS = "com.GalnoVo.AresAuthModule";

    // The request being run, read by the SDK stand-ins, and what the module set.
    public static Properties host;
    public static Map<String, String> parameters;
    public static String responseContent;
    public static String redirectUrl;

    public static void main(String[] args) throws Exception
    {
        Properties hostFile = new Properties();
        try (Reader reader = new FileReader(args[0]))
        {
            hostFile.load(reader);
        }
        System.out.println(run(hostFile, Arrays.copyOfRange(args, 1, args.length)));
    }

    public static String run(Properties hostFile, String... requestParameters) throws Exception
    {
        host = hostFile;
        parameters = new HashMap<>();
        for (String parameter : requestParameters)
        {
            String[] pair = parameter.split("=", 2);
            parameters.put(pair[0], pair[1]);
        }
        responseContent = null;
        redirectUrl = null;

        LoginModule module = (LoginModule) Class.forName(MODULE_CLASS).getConstructor().newInstance();
        module.initialize(new Subject(), null, new HashMap<>(), new HashMap<>());
        module.login();
        module.commit();
        return redirectUrl != null ? redirectUrl : responseContent;
    }

    public static long currentLcId()
    {
        return Long.parseLong(host.getProperty("currentLcId"));
    }
}
