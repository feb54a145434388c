/*
 * JAX-RPC service contract that reports the SOAP port's endpoint address and yields
 * AresWebServiceSoap proxies for it or for a caller-given URL.
 */
package com.GalnoVo.Soap;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface AresWebService extends Service {
    public java.lang.String getAresWebServiceSoapAddress();

    public AresWebServiceSoap getAresWebServiceSoap() throws ServiceException;

    public AresWebServiceSoap getAresWebServiceSoap(URL portAddress) throws ServiceException;
}
