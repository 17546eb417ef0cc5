/*
 * Stands in for a few Android Context services on a plain JVM. Assets are read from the classpath
 * root and files are opened by path. One connectivity manager is created on first request, shared
 * by every instance, and handed out by service name.
 */
package com.wellebex.armo.compatible;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 实现类似Android Context的功能
 *
 */
public class Context {
	AssetManager assetManager;
	public AssetManager getAssets(){
		if (assetManager==null)
			assetManager = new AssetManager();
		return assetManager;
	}	
	
	public class AssetManager {
		public InputStream open(String assetsFileName) throws IOException{
			// The leading slash resolves the name from the classpath root, not from this class's
			// package, so "cfg.xml" is looked up as /cfg.xml.
			return this.getClass().getResourceAsStream("/"+assetsFileName); 
		}
	}
	
	public String getPackageName(){
		return "";
	}

	public final static String CONNECTIVITY_SERVICE="CONNECTIVITY_SERVICE";
	static ConnectivityManager connectivityManager;

	public Object getSystemService(String svrName){
		if (svrName.equals(CONNECTIVITY_SERVICE)){
			if (connectivityManager==null)
				connectivityManager = new ConnectivityManager();
			return connectivityManager;
		}	
		// Any other service name gets null.
		return null;
	}
	
	public FileInputStream openFileInput(String path) throws FileNotFoundException{
		return new FileInputStream(path);
	}
}
