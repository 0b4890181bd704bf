package com.huawei.smarthome.proxy.impl.securitymode.resource;

import com.huawei.smarthome.proxy.impl.Activator;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * The Class ResourceManager.
 */
public class ResourceManager {
	/**
	 * log.
	 */
	private static final LogService logger = LogServiceFactory.getLogService(ResourceManager.class);
	
	/**
	 * Gets the single instance of ResourceManager.
	 * 
	 * @return single instance of ResourceManager.
	 */
	public static synchronized ResourceManager getInstance() {
		// The first call builds the instance and loads the bundle once; synchronized keeps two
		// threads from each building one.
		if (instance == null) {
			instance = new ResourceManager();
		}
		return instance;
	}

	/**
	 * Instantiates a new resource manager.
	 */
	private ResourceManager() {
		initResMgr();
	}

	/**
	 * The instance.
	 */
	private static ResourceManager instance = null;
	
	/** The resource bundle. */
	private ResourceBundle m_oResBundle;
  
	/**
     * Inits the res mgr.
     */
    private void initResMgr() {
    	try {
    		// The default locale's toString is lowercased, so "en_US" looks in folder "en_us"
    		// under resource.
    		String language = Locale.getDefault().toString().toLowerCase();
    		logger.d("language ={0}",language);
    		StringBuilder bName = new StringBuilder();
    		bName.append("resource").append("/").append(language).append("/").append("res.properties");
    		// Looked up in the OSGi bundle, not the file system, so getContext must already be set
    		// when the first instance is built.
    		URL url = Activator.getContext().getBundle().getResource(bName.toString());
            m_oResBundle = loadResourceBundle(url);
            // When the file is missing the bundle is null and this line throws, which the catch
            // below only logs; the manager then stays without a bundle.
            logger.d("m_oResBundle.Test#{0}",m_oResBundle.getString("APPNAME"));
    	}catch (Exception ex) {
    		// Nothing is rethrown, so a failed load leaves m_oResBundle null and every getRes call
    		// falls back to its key.
    		logger.d(new StringBuilder("initResMgr failed, please check the resource folder.{0}").append(ex).toString());
    	}
    }
    
    /**
     * Load resource bundle.
     * 
     * @param strFileName
     *            the str file name.
     * @return the resource bundle, or null if it cannot be loaded.
     */
    public ResourceBundle loadResourceBundle(URL strFileName) {
        InputStream oInputStream = null;
        try {
        	if (strFileName != null) {
            	oInputStream = strFileName.openStream();
                // The properties are read fully here, so closing the stream in finally does not
                // affect the returned bundle.
                return new PropertyResourceBundle(oInputStream);
            }
            else {
            	return null;
            }
        } catch (Exception e) {
            logger.d("loadResourceBundle.{0}",e);
        }
        finally {
            if (oInputStream != null) {
                try {
                    oInputStream.close();
                } catch (IOException e) {
                	logger.d("oFileInputStream close.{0}",e);
                }
            }
        }
		return null;
    }
    
    /**
     * Gets the res.
     * 
     * @param strKey the str key
     * @return the res
     */
    public String getRes(String strKey) {
    	String valueStr = strKey;
    	try {
        	// A missing key or a null bundle throws here, and the key itself is returned as the
        	// text.
        	valueStr = m_oResBundle.getString(strKey);
        	if (valueStr == null) {
        		valueStr = strKey;
        	}
    	}catch (Exception e) {
			return strKey;
		}
    	// Only found values are trimmed; a key returned by the catch keeps its spaces.
    	return valueStr.trim();
    }
}
