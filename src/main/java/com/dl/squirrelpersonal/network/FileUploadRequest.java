/*
 * Carries a multipart upload: form field names mapped to local file paths, plus ordered form
 * parameters, with no string body. NetworkClient.addUploadRequest turns the paths into files and
 * builds a MultiPartRequest from these maps and from the inherited URL, headers and listeners.
 */
package com.dl.squirrelpersonal.network;

import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.util.CacheUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * file upload request
 */
public class FileUploadRequest extends BaseRequest {

	private Map<String, String> filePathList;

	private LinkedHashMap<String, Object> mParams;

	public FileUploadRequest(int method,
			Map<String, String> pathlist,
			LinkedHashMap<String, Object> postMap, String uri,
			RespListener lis) {
		super(method,null, uri, lis);
		
		filePathList = pathlist;
		mParams = postMap;


		// The City-Code header comes from the session's city. When there is no city, the header is
		// still put, with a null value.
		if( SessionManager.getInstance().getCity() != null)
	    {
			String cityCode = SessionManager.getInstance().getCity().getCode();
			addHeaderValue("City-Code", cityCode);
	    }
		else
		{
		    addHeaderValue("City-Code", null);
		}

		addHeaderValue("token", CacheUtil.getToken());
	}

	public Map<String, String> getFilePathList() {
		return this.filePathList;
	}

	public LinkedHashMap<String, Object> getParams() {
		return this.mParams;
	}
	
	public void setFilePathList(Map<String, String> filePathList) {
		this.filePathList = filePathList;
	}

}
