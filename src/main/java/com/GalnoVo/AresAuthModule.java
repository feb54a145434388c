/*
 * Authentication module that links the current platform user and course section to an external
 * reserves service during single sign-on. login runs first and loads the user's profile and roles
 * into userData. commit then opens a WebServiceLink from the configured URL, makes sure the user
 * exists on the service, creates a course when the request is a course-creation callback, and
 * looks the course up by its mapped external ID. Depending on whether the course exists, the
 * user's role and the InterfaceMode setting, commit writes a creation form, a notice, an item list
 * or a redirect URL into the response. Remote failures are logged and turned into a fixed message
 * by WriteErrorMessage, and the helpers read userData, serviceLink and aresCourse, so they rely on
 * login and the earlier parts of commit having run.
 */
package com.GalnoVo;

import com.GalnoVo.Soap.MyCourse;
import com.GalnoVo.Soap.MyItem;
import com.GalnoVo.Soap.MySemester;
import com.webct.platform.sdk.context.client.ContextSDK;
import com.webct.platform.sdk.context.gen.ContextException;
import com.webct.platform.sdk.context.gen.SessionVO;
import com.webct.platform.sdk.context.gen.SubjectVO;
import com.webct.platform.sdk.security.authentication.module.AuthenticationModule;
import com.webct.platform.sdkext.authmoduledata.LearningContextService;
import com.webct.platform.sdkext.authmoduledata.LearningContextVO;
import com.webct.platform.sdkext.authmoduledata.UserService;
import com.webct.platform.sdkext.authmoduledata.UserVO;
import com.webct.platform.sdkext.authmoduledata.VistaDataException;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;

/**
 * AresAuthModule - this class extends the WebCT AuthenticationModule class.
 */
public class AresAuthModule extends AuthenticationModule 
{
	/**
	 * Filled by login and read throughout commit and DisplayItems; it is not assigned when loading
	 * throws, so commit relies on login having succeeded first.
	 */
	private AresUserData userData = null;
	/**
	 * Set by the course lookup in commit; DisplayItems reads its class ID for the class link.
	 */
	private MyCourse aresCourse = null;
	/**
	 * Built at the start of each commit from the WebServiceURL setting; every remote call made by
	 * the helper methods goes through it.
	 */
	private WebServiceLink serviceLink = null;
	static Category logger = Category.getInstance(AresAuthModule.class);
	
	/**
	 * Create an unmanaged AresAuthModule.
	 */
    public AresAuthModule()
    {
    }
    
	/**
	 * Create a managed AresAuthModule.
	 */
	public AresAuthModule(Hashtable properties)
	{
		super(properties);
	}
	
	/**
	 * Initialize the AresAuthModule.
	 */
    @Override
    public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options)
    {
    	super.initialize(subject, callbackHandler, sharedState, options);
    }

	/**
	 * Initialize the AuthenticationModule Login.  We utilize this to retrieve
	 * user data for the current user and use it to generate an AresUserData
	 * object.  We store that object for later use during the commit phase.
	 */
    public boolean login() 
    {
		logger.debug("Login called.");
    	// Any failure is caught, logged and reported through WriteErrorMessage, so login returns
    	// true unless even the error message cannot be set.
    	try
    	{
    		userData = LoadUserData();
    		return true;
    	}
    	catch(Exception ex)
    	{
    		logger.error("An error occurred while attempting to retrieve user data for the current user.", ex);
            return WriteErrorMessage();
    	}
    }
    
    /**
     * Completes the AuthenticationModule Login.  This is the method where the work is
     * done.  The AresUserData object generated during login is used to setup the user
     * on the Ares reserves system.  The current course is retrieved to determine
     * whether it exists on the reserves housed by the Ares reserves system.  If it
     * does, the current user is automatically registered for the course and either an
     * item list is displayed for the current class, or a redirection to the Ares
     * reserves system is performed (depending on the configuration).  If the course
     * does not exist instructors are shown the course creation form, whereas
     * students are provided the course not configured message.
     */
    public boolean  commit() 
        throws LoginException
    {    	
		logger.debug("Commit called");
		
    	// Grab WebService URL from configuration
        Map settings = super.getWebCTSSOContext().getSettings();
        // Later steps read this same settings map: the DataMap field mappings, InterfaceMode,
        // AresURL and the display options.
        String webServiceUrl= (String)settings.get("WebServiceURL");

        // Connect to web service - generate proxy.
        try
		{
        	// A malformed URL or a proxy creation failure ends commit with the error message
        	// before the user is set up on the service.
        	serviceLink = new WebServiceLink(webServiceUrl);
		} 
        catch (Exception e) 
		{
    		logger.error("An error occurred while attempting to communicate with the Ares web service.", e);
        	return WriteErrorMessage();
		}
		
        // Send user to Ares - create user if necessary.
        try
        {
    		logger.debug("Attempting to establish user");
            // Runs before any course step so the user record exists when the membership and course
            // calls below refer to userName.
            serviceLink.EstablishUser(userData);
        }
        catch (Exception e)
        {
    		logger.error("An error occurred while attempting to communicate with the Ares web service.", e);
            return WriteErrorMessage();
        }
        
        // Determine whether we are in the course creation callback.
        if (IsCourseCreationCallback())
       	{
       		// Course creation callback.  Create the course.
    		logger.debug("Course creation callback.");
        	
        	// The semester comes from the courseSemester select that BuildSemesterDropdown writes
        	// into the creation form.
        	HttpServletRequest request = super.getWebCTSSOContext().getRequest();
        	String semester = request.getParameter("courseSemester");
        	
        	// Retrieve section/course data.
        	LearningContextVO sectionContext = null;
        	LearningContextVO courseContext = null;
        	try
        	{
	        	// The current learning context is the section, and its parent context is the
	        	// course; GetField can draw values from either.
	        	sectionContext = LearningContextService.getInstance().getLCInfo(super.getWebCTSSOContext().getCurrentLearningContextId());
	        	courseContext = LearningContextService.getInstance().getLCInfo(sectionContext.getParentLcId());
        	}
        	catch(VistaDataException ex)
        	{
        		logger.error("An error occurred while attempting to retrieve data for the current course.", ex);
        		return WriteErrorMessage();
        	}
        	
        	// Department is always sent empty and the requesting user becomes the instructor;
        	// every other field is chosen by a DataMap setting and trimmed by its matching
        	// DataMapRegEx setting.
        	NewCourseData cData = new NewCourseData();
        	cData.department = "";
        	cData.semester = semester;
        	cData.number = GetField(sectionContext, courseContext, "DataMapCourseNumber", "DataMapRegExCourseNumber");
        	cData.externalCourseId = GetField(sectionContext, courseContext, "DataMapExternalId", "DataMapRegExExternalId");
        	cData.instructor = userData.userName;
        	cData.name = GetField(sectionContext, courseContext, "DataMapCourseName", "DataMapRegExCourseName");
        	cData.registrarCourseId = GetField(sectionContext, courseContext, "DataMapRegistrarId", "DataMapRegExRegistrarId");        	
        	try
	        {
        		logger.debug("Attempting to create new course");
        		String newClassId = serviceLink.CreateCourse(cData);
        		logger.debug("Attempting to add user to the new course.");
        		// The service returns the new class ID as a string; the creator is added with
        		// instructor rights (isInstructor true, proxy false) whatever their platform role.
        		serviceLink.AddUserToCourse(Integer.parseInt(newClassId), userData.userName, true, false);
	        }
	        catch (java.rmi.RemoteException ex)
	        {
	    		logger.error("An error occurred while attempting to communicate with the Ares web service.", ex);
	        	return WriteErrorMessage();
	        }
       	}
       	
        // Check to see if course/reserves has been setup.  Display course list, instructor form or not found message.
        String externalCourseId = "";
        // The creation branch falls through to here, so a course created above is looked up in the
        // same request through the same DataMapExternalId mapping used for cData.externalCourseId.
        try
        {
    		logger.debug("Fetching external course id");
        	externalCourseId = GetExternalCourseId();
        }
        catch(Exception ex)
        {
    		logger.error("An error occurred while attempting to retrieve the current course ID.", ex);
            return WriteErrorMessage();
        }
        
        try
        {
    		logger.debug("Retrieving course");
            aresCourse = serviceLink.GetCourse(externalCourseId);
        }
        catch (java.rmi.RemoteException e)
        {
    		logger.error("An error occurred while attempting to communicate with the Ares web service.", e);
            return WriteErrorMessage();
        }

		// A class ID of 0 from the lookup is treated as no course on the service.
		if(aresCourse.getClassId() == 0)
		{			
    		// Only section instructors get the creation form; teaching assistants
    		// (isProxyInstructor) and students get the not-configured message.
    		logger.debug("Course does not exist");
            // Course doesn't exist; instructor access provides option to configure it.
    		if (userData.isInstructor)
            {
        		logger.debug("Instructor - showing course creation form");
        		try
        		{
        			DisplayCourseCreationForm();
        		}
        		catch (Exception e)
        		{
            		logger.error("An error occurred while attempting to display the Ares Reserves new course form.", e);
        			return WriteErrorMessage();
        		}
            }
            else
            {
        		logger.debug("Student - displaying course not configured message.");
                super.setResponseContent("The course you are attempting to access has not been configured by your instructor for electronic reserves.");
            }
			// Both outcomes end commit with true; the response content carries the page.
			return true;
		}
		else
		{
    		logger.debug("Course exists");
			try
			{
				// Existing members keep their course role; only non-members are added, and
				// AddUserToCourse gives instructor precedence over proxy instructor.
				if (!serviceLink.IsCourseMember(userData.userName, aresCourse.getClassId()))
				{
		    		logger.debug("User is not a course member - adding user to course");
					serviceLink.AddUserToCourse(aresCourse.getClassId(), userData.userName, userData.isInstructor, userData.isProxyInstructor);			
				}
			}
			catch(Exception ex)
			{
	    		logger.error("An error occurred while attempting to communicate with the Ares web service.", ex);
				return WriteErrorMessage();
			}
			
			// Course exists and the user has been set-up on the reserves system.
	        String interfaceMode = (String)settings.get("InterfaceMode");
			// Any InterfaceMode other than exactly "Redirect" (the comparison is case-sensitive)
			// shows the item list instead.
			if (interfaceMode.equals("Redirect"))
			{
	    		logger.debug("Redirect mode enabled - redirecting");
		        String aresUrl = (String)settings.get("AresURL");
		        String sessionString = "";
		        
		        // Generate a new web session.
		        try
		        {
		        	// Each redirect creates a new web session on the service, and its ID is
		        	// carried in the redirect URL.
		        	sessionString = serviceLink.CreateSession(userData.userName);
		        }
		        catch (java.rmi.RemoteException ex)
		        {
		    		logger.error("An error occurred while attempting to generate an Ares reserves web session for a user.", ex);
		        	return WriteErrorMessage();
		        }

				// Log the user in with instructor permissions if they are an instructor or proxy instructor.
		        if(userData.isInstructor || userData.isProxyInstructor)
		        {
		        	try
		        	{
		        		// Instructors and teaching assistants have the new session switched to
		        		// instructor mode; students' sessions are not updated.
		        		serviceLink.UpdateSession(sessionString, true);
		        	}
			        catch (java.rmi.RemoteException ex)
			        {
			    		logger.error("An error occurred while updating an Ares reserves web session.", ex);
			        	return WriteErrorMessage();
			        }
		        }

				// Redirect to the class reserves for the now existing class.
				super.setRedirectUrl(String.format("%1$s?Action=10&Form=60&SessionID=%2$s&Value=%3$s", aresUrl, sessionString, aresCourse.getClassId()));
				// The redirect URL set just above opens the class page: with AresURL A, session S
				// and class 42 it reads A?Action=10&Form=60&SessionID=S&Value=42.
				return true;
			}
			else
			{
	    		logger.debug("Item List enabled - Displaying items");
				// Display Item List
				try
				{
					// Item-list mode writes a full HTML page into the response instead of
					// redirecting.
					DisplayItems(aresCourse.getClassId());
				}
				catch (java.rmi.RemoteException e)
				{
		    		logger.error("An error occurred while attempting to communicate with the Ares web service.", e);
					return WriteErrorMessage();
				}	
				return true;
			}
		}		
    }
    
    /**
     * The setting named fieldMapName picks the source: CourseContext.Name, SectionContext.Name,
     * SectionContext.LcId or SectionContext.ImsId; any other value returns an empty string and
     * skips the regular expression.
     */
    private String GetField(LearningContextVO sectionContext, LearningContextVO courseContext, String fieldMapName, String regularExpressionMapName)
    	throws LoginException
    {
        Map settings = super.getWebCTSSOContext().getSettings();
        String fieldMapValue = (String)settings.get(fieldMapName);
        String value = "";
        if (fieldMapValue.equals("CourseContext.Name"))
        {
        	value = courseContext.getName();
        }
        else if (fieldMapValue.equals("SectionContext.Name"))
        {
        	value = sectionContext.getName();
        }
        	else if (fieldMapValue.equals("SectionContext.LcId"))
        	{
        		value = Long.toString(sectionContext.getLcId());
        	}
        	else if (fieldMapValue.equals("SectionContext.ImsId"))
        	{
        		value = sectionContext.getImsId();
        	}
        	else
        	{
        		// Invalid field value selected.
        		return "";
        	}

        // apply regular expression to value
        String regularExpression = (String)settings.get(regularExpressionMapName);
        // An empty pattern keeps the whole value; otherwise the first match found replaces it, and
        // no match also keeps it whole. For example, the value ENG101-01 Fall with the pattern
        // [A-Z]+\d+ becomes ENG101.
        if (!regularExpression.equalsIgnoreCase(""))
        {
        	Pattern pattern = Pattern.compile(regularExpression);
        	Matcher match = pattern.matcher(value);
        	if (match.find())
        	{
        		value = value.substring(match.start(), match.end());
        	}
        }
    	
    	return value;
    }
    
    /**
     * Shows a fixed unavailable message and returns true, so the calling login or commit ends with
     * that page; it returns false only when the response content cannot be set.
     */
    private boolean WriteErrorMessage()
    {
        try
        {
        	super.setResponseContent("<div style='margin-left:15px; margin-right:15px;'>The electronic reserves tool is currently unavailable due to an unknown error.</div>");
            return true;
        }
        catch (LoginException ex)
        {        
        	return false;
        }
    	
    }
    
    /**
     * True only when the request carries createCourse with exactly the value "1"; a missing
     * parameter or any other value means a normal launch.
     */
    private boolean IsCourseCreationCallback()
    {
		logger.debug("Checking for course creation parameter");
    	HttpServletRequest request = super.getWebCTSSOContext().getRequest();
    	String isCourseCreation = request.getParameter("createCourse");
    	if (isCourseCreation == null)
    	{
    		logger.debug("Course Creation parameter not found");
    		return false;
    	}
    	return isCourseCreation.equals("1");
    }
      
    /**
     * Builds the item list page for classId, using serviceLink, userData and aresCourse from
     * commit. Instructors and teaching assistants use the Instructor display settings and everyone
     * else the Student ones; Boolean.parseBoolean is true only for "true" in any case, so a
     * missing link setting hides the link.
     */
    private void DisplayItems(int classId)
        throws LoginException, java.rmi.RemoteException
    {
        Map settings = super.getWebCTSSOContext().getSettings();
        
        // Store and set display info based on user permissions
		logger.debug("Setting item display mode and class link display");
        String itemDisplayMode;
        boolean displayClassLink;
        if (!userData.isInstructor && !userData.isProxyInstructor)
        {
        	itemDisplayMode = (String)settings.get("StudentItemDisplayMode");
        	displayClassLink = Boolean.parseBoolean((String)settings.get("StudentDisplayClassLink"));
        }
        else
        {
        	itemDisplayMode = (String)settings.get("InstructorItemDisplayMode");
        	displayClassLink = Boolean.parseBoolean((String)settings.get("InstructorDisplayClassLink"));
        }

        // Grab Ares URL
        String aresUrl = (String)settings.get("AresURL");
        
        // Generate web session.
        String sessionString = serviceLink.CreateSession(userData.userName);
        
        // Add class link if enabled.
        String classLinkHtml;
        // The session created above serves both the class link and the item links, and it is
        // created even when neither is shown.
        if (displayClassLink)
        {
        	// Points at the same class page as redirect mode (Form=60), labelled with the
        	// ClassLinkText setting.
        	classLinkHtml = String.format("<a class='aresClassLink' href='%1$s?Action=10&Form=60&SessionID=%2$s&Value=%3$s'>%4$s</a>", aresUrl, sessionString, aresCourse.getClassId(), settings.get("ClassLinkText"));
        }
        else
        {
        	classLinkHtml = "";
        }
                
		StringBuffer listHtmlString = new StringBuffer();
		listHtmlString.append("<html><body><div id='itemListDiv' style='margin-left: 15px; margin-top:15px;'>");

		// Add header information
		listHtmlString.append(classLinkHtml);
		
		// Mode "None" skips fetching items entirely, leaving only the optional class link in the
		// page.
		if (!itemDisplayMode.equals("None"))
		{			
			// Fetch items for class.
			MyItem[] itemArray = serviceLink.FetchItems(classId, userData.userName);

			
			// Display the items.
			if (itemArray != null && itemArray.length > 0)
			{
				logger.debug("Building item list.");
				String itemTextFormat = null;
				// Both formats take the same three arguments (item ID, escaped title, escaped
				// author); Text leaves the ID unused.
				if (itemDisplayMode.equals("Text"))
				{
					itemTextFormat = "<li class='aresReserveItem'>%2$s - %3$s</li>";
				}
				else if (itemDisplayMode.equals("Link"))
				{
					String itemUrl = String.format("%1$s?Action=10&Form=50&SessionID=%2$s&Value=", aresUrl, sessionString);
					// Builds a format string in two passes: with item URL U it becomes <li
					// class='aresReserveItem'><a href='U%1$s'>%2$s - %3$s</a></li>, so item 7
					// titled T by W renders a link ending Value=7 with the text T - W.
					itemTextFormat = String.format("<li class='aresReserveItem'><a href='%1$s'>%2$s</a></li>", itemUrl + "%1$s", "%2$s - %3$s");
				}
		
				listHtmlString.append("<br/>");
				listHtmlString.append("<ul>");
				for (int x=0; x<itemArray.length; x++)
				{
					listHtmlString.append(String.format(itemTextFormat, itemArray[x].getItemID(), EscapeHtml(itemArray[x].getTitle()), EscapeHtml(itemArray[x].getAuthor())));
				}
				listHtmlString.append("</ul>");
			}
			else
			{
				logger.debug("Item list is empty.");
			}
		}
		else
		{
			logger.debug("Item display mode set to none - skipping item list generation.");
		}		
		listHtmlString.append("</div></body></html>");
		logger.debug("Display generated - writing display to response content.");
		super.setResponseContent(listHtmlString.toString());
    }
    
    private void DisplayCourseCreationForm()
			throws LoginException, java.io.IOException, FileNotFoundException
    {
		// Get resource as stream
		logger.debug("Attempting to locate NewCourse.html resource");
		// Reads the NewCourse.html template from the classpath and fills in three placeholder
		// tags.
		BufferedReader reader = new BufferedReader(new InputStreamReader(this.getClass().getResource("/NewCourse.html").openStream()));
		
		// Read stream into string buffer
		StringBuffer templateString = new StringBuffer();
		String line;
		// readLine drops line endings, so the template lines are joined with no separators.
		while ((line = reader.readLine()) != null)
		{
			templateString.append(line);
		}
		logger.debug("Template read.  Contents:");
		logger.debug(templateString.toString());
		reader.close();
		
		// Each tag is replaced at its first occurrence only.
		String semesterTag = "<#SemesterDropDown>";
		String idParamTag = "<#ToolIDParameterName>";
		String idTag = "<#ToolID>";
		
		// Replace <#SemesterDropDown> Tag
		logger.debug("Attempting to insert semester dropdown and tool ID data");
		int tagIndex = templateString.indexOf(semesterTag);
		templateString.replace(tagIndex, tagIndex + semesterTag.length(), BuildSemesterDropdown());
		
		// Replace <#ToolIDParameterName> and <#ToolID> tags.
    	HttpServletRequest request = super.getWebCTSSOContext().getRequest();
    	// The tool ID is read from the id parameter, or from tid when id is absent, and the
    	// parameter name actually used is written into the template along with the value.
    	String toolId = request.getParameter("id");
    	String toolIdParamName = "id";
    	if (toolId == null)
    	{
    		toolId = request.getParameter("tid");
    		toolIdParamName = "tid";
    	}
    	
    	// indexOf is recomputed before each replacement because the earlier insertion shifts all
    	// later positions.
    	tagIndex = templateString.indexOf(idParamTag);
		templateString.replace(tagIndex, tagIndex + idParamTag.length(), toolIdParamName);
		
    	tagIndex = templateString.indexOf(idTag);
		templateString.replace(tagIndex, tagIndex + idTag.length(), EscapeHtml(toolId));
	
		// Write to response content.
		logger.debug("Course creation form created - writing form to response content.");
		super.setResponseContent(templateString.toString());
    }
    
    // Escapes plain text before it is written into the HTML response.
    private static String EscapeHtml(String text)
    {
    	// Null is returned as null. Each of & < > ' " becomes an entity and every other character
    	// is copied, so Tom & Jerry's becomes Tom &amp; Jerry&#39;s.
    	if (text == null)
    	{
    		return null;
    	}
    	StringBuffer escaped = new StringBuffer();
    	for (int x=0; x<text.length(); x++)
    	{
    		char c = text.charAt(x);
    		switch (c)
    		{
    			case '&': escaped.append("&amp;"); break;
    			case '<': escaped.append("&lt;"); break;
    			case '>': escaped.append("&gt;"); break;
    			case '\'': escaped.append("&#39;"); break;
    			case '"': escaped.append("&quot;"); break;
    			default: escaped.append(c);
    		}
    	}
    	return escaped.toString();
    }
    
    /**
     * Builds the courseSemester select that commit reads back in the creation callback; the
     * service's current semester, when there is one, comes first, preselected and labelled Current
     * Semester.
     */
    private String BuildSemesterDropdown()
			throws java.rmi.RemoteException
    {
    	StringBuffer semesterDropDownHtml = new StringBuffer();
    	
    	// Create dropdown
    	semesterDropDownHtml.append("<select name='courseSemester'>\n");
    	
    	// Add the current semester.
    	MySemester currentSemester = serviceLink.GetCurrentSemester();
    	if (currentSemester != null) 
    	{
	    	semesterDropDownHtml.append(String.format(
	    			"<option value='%1$s' selected='true'>Current Semester</option>", 
	    			EscapeHtml(currentSemester.getSemesterName())));
    	}
    	
		// Add all available semesters.  Get the semester list and validate each one.
		MySemester[] semesterList = serviceLink.GetSemesters();
		// Option labels show each semester's start and end dates as month/day/two-digit year,
		// computed in UTC.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("M/d/yy");
		dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date currentDate = new Date();
    	for(int x=0; x<semesterList.length; x++)
    	{
			Date itemAdditionDate = semesterList[x].getItemAdditionDate().getTime();
			Date endDate = semesterList[x].getEndDate().getTime();
			Date startDate = semesterList[x].getStartDate().getTime();
			// A semester is listed only while now lies between its item addition date and its end
			// date, both inclusive, so the current semester can appear again as a dated option.
			if (!currentDate.before(itemAdditionDate) && !currentDate.after(endDate))
			{
		    	semesterDropDownHtml.append(String.format(
		    			"<option value='%1$s'>%1$s (%2$s - %3$s)</option>\n", 
		    			EscapeHtml(semesterList[x].getSemesterName()), 
		    			dateFormatter.format(startDate), 
		    			dateFormatter.format(endDate)));
			}
    	}
    	semesterDropDownHtml.append("</select>");

    	return semesterDropDownHtml.toString();
    }

    /**
     * Reads the session's user in the current learning context; isInstructor comes from the
     * section instructor flag and isProxyInstructor from the TA flag.
     */
    private AresUserData LoadUserData()
		throws ContextException, VistaDataException, RemoteException
	{
    	ContextSDK context = null; 
    	try
		{
			context = new ContextSDK();
		} 
		catch (RemoteException e)
		{
			throw e;
		} 	
		SessionVO session = context.getCurrentSession();
		SubjectVO subject = session.getSubject();
		UserVO user = UserService.getInstance().getUser( subject.getWebctID(), session.getCurrentLCID() );
		
		AresUserData data = new AresUserData();
		data.userName = user.getUserId();
		data.firstName = user.getFirstname();
		data.lastName = user.getLastname();		
		data.emailAddress = user.getEmail();
		data.isInstructor = user.isSectionInstructor();
		data.isProxyInstructor = user.isTA();
		String fieldMapValue;
		try
		{
	        Map settings = super.getWebCTSSOContext().getSettings();
	        fieldMapValue = (String)settings.get("DataMapUserExternalId");
		}        	
		catch (Exception ex)
		{
			// if the settings can't be read, default to the user's internal ID.
			fieldMapValue = "id";
		}
        // The DataMapUserExternalId setting picks the external ID, compared case-insensitively: id
        // gives the person ID, username the user ID, email the address and sourceId the source ID;
        // any other value leaves externalId null.
        if (fieldMapValue.equalsIgnoreCase("id"))
        {
        	data.externalId = String.valueOf(user.getPersonId());
        }
        else if (fieldMapValue.equalsIgnoreCase("username"))
        {
        	data.externalId = data.userName;
        }
        else if (fieldMapValue.equalsIgnoreCase("email"))
        {
        	data.externalId = data.emailAddress;
        }
        else if (fieldMapValue.equalsIgnoreCase("sourceId"))
        {
        	data.externalId = user.getsourceId();
        }

        return data;
	}
    
    /**
     * Resolves the external course ID through DataMapExternalId and its regex, the same mapping
     * course creation uses; if reading the settings raises LoginException, the section's LcId is
     * used instead.
     */
    private String GetExternalCourseId()
    	throws VistaDataException, java.rmi.RemoteException
    {
    	ContextSDK context = new ContextSDK();    	 
		SessionVO session = context.getCurrentSession();		
		LearningContextVO section = LearningContextService.getInstance().getLCInfo( session.getCurrentLCID() );
		LearningContextVO course = LearningContextService.getInstance().getLCInfo( section.getParentLcId() );
		
        try
        {
        	return GetField(section, course, "DataMapExternalId", "DataMapRegExExternalId");
        }
        catch(LoginException e)
        {
        	return String.valueOf(section.getLcId());
        }
    }
}
