package com.GalnoVo.Soap;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Service;

/**
 * Axis service locator that builds AresWebServiceSoapStub proxies bound to this service.
 */
public class AresWebServiceLocator extends Service implements AresWebService {

    public AresWebServiceLocator() {
    }

// Use to get a proxy class for AresWebServiceSoap
    private String AresWebServiceSoap_address = "";

    public String getAresWebServiceSoapAddress() {
        return AresWebServiceSoap_address;
    }

    public void setAresWebServiceSoapEndpointAddress(String address) {
        AresWebServiceSoap_address = address;
    }

// The WSDD service name defaults to the port name.
    private String AresWebServiceSoapWSDDServiceName = "AresWebServiceSoap";

    public String getAresWebServiceSoapWSDDServiceName() {
        return AresWebServiceSoapWSDDServiceName;
    }

    public void setAresWebServiceSoapWSDDServiceName(String name) {
        AresWebServiceSoapWSDDServiceName = name;
    }

    /**
     * A malformed address returns null instead of throwing, so callers must check the result for
     * null.
     */
    public AresWebServiceSoap getAresWebServiceSoap() throws ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(AresWebServiceSoap_address);
        } catch (java.net.MalformedURLException e) {
            return null;
        }
        return getAresWebServiceSoap(endpoint);
    }

    /**
     * An AxisFault while building the stub also yields null, not a ServiceException.
     */
    public AresWebServiceSoap getAresWebServiceSoap(java.net.URL portAddress) throws ServiceException {
        try {
            AresWebServiceSoapStub _stub = new AresWebServiceSoapStub(portAddress, this);
            // The port name is read when each stub is built, so a later
            // setAresWebServiceSoapWSDDServiceName affects only stubs created afterwards.
            _stub.setPortName(getAresWebServiceSoapWSDDServiceName());
            return _stub;
        } catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        // Unlike the getters above, any failure here, including a malformed address, is wrapped in
        // ServiceException instead of returning null.
        try {
            // A null interface makes isAssignableFrom throw, and the catch below wraps that too.
            if (AresWebServiceSoap.class.isAssignableFrom(serviceEndpointInterface)) {
                AresWebServiceSoapStub _stub = new AresWebServiceSoapStub(new java.net.URL(AresWebServiceSoap_address), this);
                _stub.setPortName(getAresWebServiceSoapWSDDServiceName());
                return _stub;
            }
        } catch (Throwable t) {
            throw new ServiceException(t);
        }
        // Reached for any non-null interface not assignable to AresWebServiceSoap.
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation and
     * set its port name to the given one.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws ServiceException {
        // The port name set here replaces the WSDD name applied by getPort(Class).
        java.rmi.Remote _stub = getPort(serviceEndpointInterface);
        ((org.apache.axis.client.Stub) _stub).setPortName(portName);
        return _stub;
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://www.atlas-sys.com/products/ares/webservice/", "AresWebService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Built on the first call and reused afterwards; it holds the single port name.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("AresWebServiceSoap"));
        }
        return ports.iterator();
    }

}
