/*
 * Reacts to connectivity broadcasts by restarting all OkDownload and OkUpload tasks when the
 * current network appears to change. Each receiver instance keeps the last network it saw and
 * compares it, by toString, with the last entry of ConnectivityManager.getAllNetworks.
 */
package com.belvavik.app.edp.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;

import com.belvavik.app.edp.okserver.OkDownload;
import com.belvavik.app.edp.okserver.OkUpload;
import com.belvavik.app.edp.utils.LogUtils;

import java.util.Objects;

public class NetWorkStateReceiver extends BroadcastReceiver {
    private Network network;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.i("EDP", "网络状态发生变化");

        ConnectivityManager cm = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] allNetworks = Objects.requireNonNull(cm).getAllNetworks();
        // With no networks nothing happens and the stored network stays, so the next broadcast
        // listing a different network still resumes tasks.
        if(allNetworks.length>0){
            if(network==null ){
                network = allNetworks[allNetworks.length-1];
                resumeTask();
            } else if(!network.toString().equals(allNetworks[allNetworks.length-1].toString())){
                network = allNetworks[allNetworks.length-1];
                resumeTask();
            }
        }

    }

    private void resumeTask() {
        OkDownload.getInstance().startAll();
        OkUpload.getInstance().startAll();
    }
}
