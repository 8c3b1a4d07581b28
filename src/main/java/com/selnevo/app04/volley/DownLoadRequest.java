/*
 * Downloads a URL into a given file. The constructor creates the file up front, and
 * parseNetworkResponse writes the whole response body to it under a lock shared by every instance.
 * deliverResponse then hands the Boolean outcome to the listener. Success or error is decided by
 * the file's size after writing, not by whether this write happened.
 */
package com.selnevo.app04.volley;

import com.selnevo.app04.util.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownLoadRequest extends Request<Boolean> {

    /**
     * Static, so only one download body is written at a time across all instances.
     */
    private static final Object sDecodeLock = new Object();
    private final Response.Listener<Boolean> mListener;

    File downFile;

    /**
     * Creates a new download request.
     * @param url URL of the file
     * @param errorListener Error listener
     * @param listener Listener to receive the download result
     * @param downFile The file to write the response data to, also used as the request tag
     */
    public DownLoadRequest(String url,
                           Response.ErrorListener errorListener, Response.Listener<Boolean> listener,File downFile) {
        super(0, url, errorListener);
        mListener = listener;
        this.downFile=downFile;
       if (!this.downFile.exists()){
           try {
               this.downFile.createNewFile();
           } catch (IOException e) {
               e.printStackTrace();
           }
       }
        setTag(downFile);
    }

   public File getDownFile(){
       return downFile;
   }



    @Override
    protected Response<Boolean> parseNetworkResponse(final NetworkResponse response) {
        // Serialize all decode on a global lock.
        synchronized (sDecodeLock) {

                return getFile(response);
        }
    }

    public  Response<Boolean> getFile(NetworkResponse response){
        BufferedOutputStream bos=null;
        FileOutputStream fos = null;
        boolean isDownload=false;
        try {
            // An empty body leaves isDownload false and the file untouched.
            if (response.data.length <= 0) {
                isDownload = false;
            } else {
                fos = new FileOutputStream(downFile);
                bos = new BufferedOutputStream(fos);
                bos.write(response.data);
                isDownload = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    // Closing the buffered stream flushes it and also closes fos, so the second
                    // close has no further effect.
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A zero-size file yields an error even if a write was attempted; if the body was empty
        // but the file already held data, this returns success with result false.
        if (Utils.getFileSize(downFile)==0){
            return Response.error(new NetworkError(response));
        }else {
            return  Response.success(isDownload,
                    HttpHeaderParser.parseCacheHeaders(response));
        }

    }

    @Override
    protected void deliverResponse(Boolean response) {
        mListener.onResponse(response);
    }
}
