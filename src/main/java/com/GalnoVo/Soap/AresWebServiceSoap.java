/*
 * Remote interface listing the operations callable on the SOAP port, each declared to throw
 * RemoteException so call or transport failures reach the caller. Courses are addressed either by
 * an int course number or by a String external id, and users by username, library id or external
 * user id. Role and session values travel as the fixed ClassUserType and SessionType constants
 * rather than raw strings.
 */
package com.GalnoVo.Soap;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Calendar;

public interface AresWebServiceSoap extends Remote {
    public com.GalnoVo.Soap.MyCourse getCourseInfo(int courseNumber) throws RemoteException;
    public com.GalnoVo.Soap.MyCourse getCourseByExternalId(String externalCourseId) throws RemoteException;
    public String newCourse(String courseName, String courseNumber, String section, String instructorName, String semesterId) throws RemoteException;
    public boolean verifyCourseMembership(int courseNumber, String username) throws RemoteException;
    /**
     * The result is a ClassUserType, so callers compare it with the shared constants by identity,
     * since its equals checks only reference equality.
     */
    public com.GalnoVo.Soap.ClassUserType retrieveCourseMembershipType(int courseNumber, String username) throws RemoteException;
    /**
     * Start and end dates are passed as Calendar values, whereas the other course-creation methods
     * take a semester id string instead.
     */
    public String newCourseByDates(String title, String publicCourseNumber, String publicSectionNumber, Calendar startDate, Calendar endDate, String externalCourseId) throws RemoteException;
    public boolean updateCourse(int courseNumber, String newCourseName, String newCourseNumber) throws RemoteException;
    public String newExternalCourse(String title, String publicCourseNumber, String publicSectionNumber, String instructorName, String semesterId, String externalCourseId) throws RemoteException;
    public String newExternalCourseRegistrarId(String title, String publicCourseNumber, String publicSectionNumber, String instructorName, String semesterId, String externalCourseId, String registrarId) throws RemoteException;
    public com.GalnoVo.Soap.MySemester getSemesterInfo(String semesterId) throws RemoteException;
    public com.GalnoVo.Soap.MySemester getCurrentSemester() throws RemoteException;
    public com.GalnoVo.Soap.ArrayOfMySemester getSemesters() throws RemoteException;
    public boolean userExists(String username) throws RemoteException;
    public boolean userExistsByLibraryId(String libraryId) throws RemoteException;
    public boolean userExistsByExternalUserId(String externalUserId) throws RemoteException;
    public String retrieveUsernameForExternalUserId(String externalUserId) throws RemoteException;
    public String retrieveUsernameForLibraryId(String libraryId) throws RemoteException;
    public com.GalnoVo.Soap.ArrayOfMyItem classItems(int courseNumber, String username) throws RemoteException;
    public com.GalnoVo.Soap.ArrayOfItemTag classItemTags(int courseNumber, String username, boolean intersection) throws RemoteException;
    public boolean newUser(String username, String password, String firstName, String lastName, String libraryId, String email, String department) throws RemoteException;
    public boolean newExternalUser(String sourceField, String username, String password, String firstName, String lastName, String libraryId, String externalUserId, String department) throws RemoteException;
    public boolean instructorPrivileges(String username) throws RemoteException;
    /**
     * The role is given as a ClassUserType, the same type that retrieveCourseMembershipType
     * returns.
     */
    public boolean addUserToCourse(String username, int courseNumber, com.GalnoVo.Soap.ClassUserType classUserType) throws RemoteException;
    public boolean removeUserFromCourse(String username, int courseNumber) throws RemoteException;
    /**
     * Item lookup takes an int item number, while classItems and classItemTags list a course's
     * items for a given username.
     */
    public com.GalnoVo.Soap.MyItem getItemInfo(int ItemNumber) throws RemoteException;
    public String createWebSession(String username) throws RemoteException;
    /**
     * The session kind is a SessionType constant: User, Instructor, Staff or PasswordReset.
     */
    public boolean updateWebSession(String sessionId, com.GalnoVo.Soap.SessionType sessionType) throws RemoteException;
    public String getUserAgent() throws RemoteException;
}
