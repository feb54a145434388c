/*
 * Thin wrapper over the generated SOAP proxy for the reserves service, built once from a URL and
 * then used for the remote calls made during login. Each method forwards to one proxy operation,
 * adapting arguments or results: role flags become ClassUserType or SessionType values, and
 * wrapper results are unwrapped to arrays. Remote failures reach the caller as RemoteException.
 */
package com.GalnoVo;

import com.GalnoVo.Soap.AresWebService;
import com.GalnoVo.Soap.AresWebServiceLocator;
import com.GalnoVo.Soap.AresWebServiceSoap;
import com.GalnoVo.Soap.ClassUserType;
import com.GalnoVo.Soap.MyCourse;
import com.GalnoVo.Soap.MyItem;
import com.GalnoVo.Soap.MySemester;
import com.GalnoVo.Soap.SessionType;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

public class WebServiceLink
{
	String serviceUrl = null;
	String agent = null;
	AresWebService service = null;
	AresWebServiceSoap soapHandler = null;
	
    /**
     * A malformed URL or a proxy creation failure is thrown from here, before any remote call is
     * made.
     */
    public WebServiceLink(String url)
		throws MalformedURLException, ServiceException
    {
        serviceUrl = url;
        service = new AresWebServiceLocator();
        soapHandler = service.getAresWebServiceSoap(new URL(serviceUrl));
    }
    
    public void EstablishUser(AresUserData userData)
    	throws RemoteException, Exception
    {
        // Users are matched by externalId, not userName; an existing user is left unchanged, so
        // instructor privileges are granted only when the account is first created.
        boolean userExists = soapHandler.userExistsByExternalUserId(userData.externalId);
        if (!userExists)
        {
            if (!(soapHandler.newExternalUser("", userData.userName, "", userData.firstName, userData.lastName,
            							 userData.libraryId, userData.externalId, userData.department)))
            {
                // A false result from user creation becomes an exception, so commit stops with its
                // error message.
                throw new Exception("Reserves user creation failed.");
            }
            if (userData.isInstructor)
            {
                soapHandler.instructorPrivileges(userData.userName);
            }
        }
    }
    
    public boolean IsCourseMember(String userName, int classId)
    	throws RemoteException
    {
		return soapHandler.verifyCourseMembership(classId, userName);		
    }
    
    public void AddUserToCourse(int classId, String userName, boolean isInstructor, boolean isProxyInstructor)
    	throws NumberFormatException, RemoteException
    {
		ClassUserType type;
		// Instructor wins over proxy instructor: with both flags true the user is added as
		// Instructor, and with neither flag as User.
		if (isInstructor) {
            type = ClassUserType.Instructor;
        } 
		else if (isProxyInstructor) { 
            type = ClassUserType.ProxyInstructor;
        } 
		else 
		{
            type = ClassUserType.User;
        }
		
        soapHandler.addUserToCourse(userName, classId, type);
    }
    
    public String CreateCourse(NewCourseData course)
    	throws RemoteException
    {		
		// The argument order differs from NewCourseData's field order; the caller parses the
		// returned class ID string to an int.
		return soapHandler.newExternalCourseRegistrarId(
		        course.name, course.number, course.department, course.instructor, 
		        course.semester, course.externalCourseId, course.registrarCourseId);
    }
    
    public MyCourse GetCourse(String externalCourseId)
    	throws RemoteException
    {
		return soapHandler.getCourseByExternalId(externalCourseId);
    }
    
    public MyItem[] FetchItems(int classID, String username) 
		throws java.rmi.RemoteException
	{
    	// This method strips the MyItem[] object out of the ClassItems object.
    	  return soapHandler.classItems(classID, username).getMyItem();
	}	
	
    public MySemester[] GetSemesters() 
		throws java.rmi.RemoteException
	{
		// Unwraps the array from the list result, as FetchItems does.
		return soapHandler.getSemesters().getMySemester();
	}
	
	public MySemester GetCurrentSemester() 
		throws java.rmi.RemoteException
	{
		return soapHandler.getCurrentSemester();
	}

	public String CreateSession(String username) 
	    throws java.rmi.RemoteException
	{
		return soapHandler.createWebSession(username);
	}  
	
	public void UpdateSession(String sessionId, boolean instructorMode) 
	    throws java.rmi.RemoteException
	{
		// True selects an instructor session and false an ordinary user session; commit only ever
		// passes true.
		if (instructorMode)
		{
			soapHandler.updateWebSession(sessionId, SessionType.Instructor);
		}
		else
		{
			soapHandler.updateWebSession(sessionId, SessionType.User);
		}
	}

}
