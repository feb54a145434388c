/*
 * Turns each AresWebServiceSoap method into a SOAP request through Axis. The public methods pass
 * invoke three things: the operation name, the element names of its parameters and the argument
 * values. They then cast whatever invoke returns. invoke finds the method on the interface by
 * reflection and builds a Call against the endpoint and service that the constructor stored. It
 * registers the bean and enum classes under the service's namespace and declares the parameters
 * and return type from the reflected signature. It then sends the values in order.
 */
package com.GalnoVo.Soap;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Calendar;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;

/**
 * Axis proxy for the AresWebServiceSoap port: each operation is a document/literal wrapped call to the endpoint,
 * in the namespace of the service that built it.
 */
public class AresWebServiceSoapStub extends org.apache.axis.client.Stub implements AresWebServiceSoap {
    /**
     * Registered with Axis's bean serializer under the class's simple name in the service
     * namespace, so MyCourse maps to the type named MyCourse in that namespace; a returned class
     * missing here has no mapping to declare its return type against.
     */
    private static final Class[] beanTypes = {MyCourse.class, MyItem.class, MySemester.class, ArrayOfMyItem.class, ArrayOfMySemester.class, ArrayOfItemTag.class};
    /**
     * These go through Axis's enum serializer instead, so ClassUserType and SessionType values
     * travel as their element text.
     */
    private static final Class[] enumTypes = {ClassUserType.class, SessionType.class};

    /**
     * invoke reads both fields on every call, and it casts service to Axis's client Service, so a
     * service of another kind fails there with ClassCastException.
     */
    public AresWebServiceSoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super.cachedEndpoint = endpointURL;
        super.service = service;
    }

    /**
     * Calls the operation of that name in AresWebServiceSoap, its parameters named as the interface writes them.
     */
    private Object invoke(String operation, String[] parameterNames, Object... values) throws RemoteException {
        // Matched by name alone; a name the interface lacks leaves method null, and
        // getParameterTypes below then throws NullPointerException.
        Method method = null;
        for (Method m : AresWebServiceSoap.class.getMethods()) {
            if (m.getName().equals(operation)) {
                method = m;
            }
        }
        // One namespace serves the operation element, every parameter element and every registered
        // type, e.g. getCourseInfo is sent as getCourseInfo in this namespace wrapping a
        // courseNumber element in the same namespace.
        String namespace = service.getServiceName().getNamespaceURI();
        // A new Call per request, so parameters and type mappings added for one operation never
        // leak into the next.
        Call call = new Call((org.apache.axis.client.Service) service);
        call.setTargetEndpointAddress(cachedEndpoint);
        // Wrapped and literal: the operation element itself wraps the parameters as child
        // elements, with no encoding attributes.
        call.setOperationStyle(Style.WRAPPED);
        call.setOperationUse(Use.LITERAL);
        // Must run before the addParameter and setReturnType lookups, which ask this call's type
        // mapping for the QName of each class.
        for (Class type : beanTypes) {
            call.registerTypeMapping(type, new QName(namespace, type.getSimpleName()), BeanSerializerFactory.class, BeanDeserializerFactory.class);
        }
        for (Class type : enumTypes) {
            call.registerTypeMapping(type, new QName(namespace, type.getSimpleName()), EnumSerializerFactory.class, EnumDeserializerFactory.class);
        }
        call.setOperationName(new QName(namespace, operation));
        // parameterNames is read by position, so it needs at least as many entries as the method
        // has parameters, in the interface's order; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        Class[] types = method.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            call.addParameter(new QName(namespace, parameterNames[i]), call.getTypeMapping().getTypeQName(types[i]), types[i], ParameterMode.IN);
        }
        // Primitive and Calendar types resolve through Axis's default mapping, e.g. boolean to
        // xsd:boolean and Calendar to xsd:dateTime, and registered beans through the mappings
        // above.
        call.setReturnType(call.getTypeMapping().getTypeQName(method.getReturnType()), method.getReturnType());
        // The varargs values are already boxed, e.g. getCourseInfo(5) sends an Integer 5, matched
        // to courseNumber by position.
        return call.invoke(values);
    }

    public MyCourse getCourseInfo(int courseNumber) throws RemoteException {
        return (MyCourse) invoke("getCourseInfo", new String[] {"courseNumber"}, courseNumber);
    }

    public MyCourse getCourseByExternalId(String externalCourseId) throws RemoteException {
        return (MyCourse) invoke("getCourseByExternalId", new String[] {"externalCourseId"}, externalCourseId);
    }

    public String newCourse(String courseName, String courseNumber, String section, String instructorName, String semesterId) throws RemoteException {
        return (String) invoke("newCourse", new String[] {"courseName", "courseNumber", "section", "instructorName", "semesterId"}, courseName, courseNumber, section, instructorName, semesterId);
    }

    public boolean verifyCourseMembership(int courseNumber, String username) throws RemoteException {
        // Unboxing the Boolean means a reply with no result value throws NullPointerException here
        // rather than returning false.
        return (Boolean) invoke("verifyCourseMembership", new String[] {"courseNumber", "username"}, courseNumber, username);
    }

    public ClassUserType retrieveCourseMembershipType(int courseNumber, String username) throws RemoteException {
        return (ClassUserType) invoke("retrieveCourseMembershipType", new String[] {"courseNumber", "username"}, courseNumber, username);
    }

    public String newCourseByDates(String title, String publicCourseNumber, String publicSectionNumber, Calendar startDate, Calendar endDate, String externalCourseId) throws RemoteException {
        // The two Calendar arguments are sent as xsd:dateTime values through Axis's default
        // Calendar mapping.
        return (String) invoke("newCourseByDates", new String[] {"title", "publicCourseNumber", "publicSectionNumber", "startDate", "endDate", "externalCourseId"}, title, publicCourseNumber, publicSectionNumber, startDate, endDate, externalCourseId);
    }

    public boolean updateCourse(int courseNumber, String newCourseName, String newCourseNumber) throws RemoteException {
        return (Boolean) invoke("updateCourse", new String[] {"courseNumber", "newCourseName", "newCourseNumber"}, courseNumber, newCourseName, newCourseNumber);
    }

    public String newExternalCourse(String title, String publicCourseNumber, String publicSectionNumber, String instructorName, String semesterId, String externalCourseId) throws RemoteException {
        return (String) invoke("newExternalCourse", new String[] {"title", "publicCourseNumber", "publicSectionNumber", "instructorName", "semesterId", "externalCourseId"}, title, publicCourseNumber, publicSectionNumber, instructorName, semesterId, externalCourseId);
    }

    public String newExternalCourseRegistrarId(String title, String publicCourseNumber, String publicSectionNumber, String instructorName, String semesterId, String externalCourseId, String registrarId) throws RemoteException {
        return (String) invoke("newExternalCourseRegistrarId", new String[] {"title", "publicCourseNumber", "publicSectionNumber", "instructorName", "semesterId", "externalCourseId", "registrarId"}, title, publicCourseNumber, publicSectionNumber, instructorName, semesterId, externalCourseId, registrarId);
    }

    public MySemester getSemesterInfo(String semesterId) throws RemoteException {
        return (MySemester) invoke("getSemesterInfo", new String[] {"semesterId"}, semesterId);
    }

    public MySemester getCurrentSemester() throws RemoteException {
        // No names and no values, matching the interface method's empty parameter list; the same
        // holds for getSemesters and getUserAgent.
        return (MySemester) invoke("getCurrentSemester", new String[] {});
    }

    public ArrayOfMySemester getSemesters() throws RemoteException {
        return (ArrayOfMySemester) invoke("getSemesters", new String[] {});
    }

    public boolean userExists(String username) throws RemoteException {
        return (Boolean) invoke("userExists", new String[] {"username"}, username);
    }

    public boolean userExistsByLibraryId(String libraryId) throws RemoteException {
        return (Boolean) invoke("userExistsByLibraryId", new String[] {"libraryId"}, libraryId);
    }

    public boolean userExistsByExternalUserId(String externalUserId) throws RemoteException {
        return (Boolean) invoke("userExistsByExternalUserId", new String[] {"externalUserId"}, externalUserId);
    }

    public String retrieveUsernameForExternalUserId(String externalUserId) throws RemoteException {
        return (String) invoke("retrieveUsernameForExternalUserId", new String[] {"externalUserId"}, externalUserId);
    }

    public String retrieveUsernameForLibraryId(String libraryId) throws RemoteException {
        return (String) invoke("retrieveUsernameForLibraryId", new String[] {"libraryId"}, libraryId);
    }

    public ArrayOfMyItem classItems(int courseNumber, String username) throws RemoteException {
        return (ArrayOfMyItem) invoke("classItems", new String[] {"courseNumber", "username"}, courseNumber, username);
    }

    public ArrayOfItemTag classItemTags(int courseNumber, String username, boolean intersection) throws RemoteException {
        return (ArrayOfItemTag) invoke("classItemTags", new String[] {"courseNumber", "username", "intersection"}, courseNumber, username, intersection);
    }

    public boolean newUser(String username, String password, String firstName, String lastName, String libraryId, String email, String department) throws RemoteException {
        return (Boolean) invoke("newUser", new String[] {"username", "password", "firstName", "lastName", "libraryId", "email", "department"}, username, password, firstName, lastName, libraryId, email, department);
    }

    public boolean newExternalUser(String sourceField, String username, String password, String firstName, String lastName, String libraryId, String externalUserId, String department) throws RemoteException {
        return (Boolean) invoke("newExternalUser", new String[] {"sourceField", "username", "password", "firstName", "lastName", "libraryId", "externalUserId", "department"}, sourceField, username, password, firstName, lastName, libraryId, externalUserId, department);
    }

    public boolean instructorPrivileges(String username) throws RemoteException {
        return (Boolean) invoke("instructorPrivileges", new String[] {"username"}, username);
    }

    public boolean addUserToCourse(String username, int courseNumber, ClassUserType classUserType) throws RemoteException {
        // classUserType is written through the enum serializer registered under ClassUserType.
        return (Boolean) invoke("addUserToCourse", new String[] {"username", "courseNumber", "classUserType"}, username, courseNumber, classUserType);
    }

    public boolean removeUserFromCourse(String username, int courseNumber) throws RemoteException {
        return (Boolean) invoke("removeUserFromCourse", new String[] {"username", "courseNumber"}, username, courseNumber);
    }

    public MyItem getItemInfo(int ItemNumber) throws RemoteException {
        return (MyItem) invoke("getItemInfo", new String[] {"ItemNumber"}, ItemNumber);
    }

    public String createWebSession(String username) throws RemoteException {
        return (String) invoke("createWebSession", new String[] {"username"}, username);
    }

    public boolean updateWebSession(String sessionId, SessionType sessionType) throws RemoteException {
        // sessionType is serialized like classUserType, as the text of a registered enum.
        return (Boolean) invoke("updateWebSession", new String[] {"sessionId", "sessionType"}, sessionId, sessionType);
    }

    public String getUserAgent() throws RemoteException {
        return (String) invoke("getUserAgent", new String[] {});
    }
}
