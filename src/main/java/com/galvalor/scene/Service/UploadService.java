/*
 * Works through the shared upload queue held by UploadSingleton, sending the head request with one
 * of three HTTP request classes chosen by its type. Each start command runs UpLoadThread, which
 * calls UpLoad only when the head is idle. From then on the request callbacks drive the queue:
 * success removes the head and moves on to the next, and failure marks the head failed and moves
 * it to the tail. Progress and a state flag are written back onto the queued model, and
 * call-record uploads (type 2) also report their outcome by broadcast.
 */
package com.galvalor.scene.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.galvalor.scene.Http.GetProjectUploadHttp;
import com.galvalor.scene.Http.GetSRFileHttp;
import com.galvalor.scene.Http.uploadCallFileHttp;
import com.galvalor.scene.Model.UploadRequestModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.galvalor.scene.Utils.UploadSingleton;

public class UploadService extends Service {


    /**
     * Set in onCreate; the type 2 failure callback uses it to send its broadcast.
     */
    private Context mContext;
    /**
     * UpLoad sets this back to 0 each time it begins on a head request; nothing in this class
     * reads it.
     */
    public int flag = 0;
    /**
     * Runs the start check on its own thread, so onStartCommand returns at once.
     */
    class UpLoadThread extends Thread {
        @Override
        public void run() {
            super.run();
            // The upload starts only if the head's progress is still 0 and it is not already
            // being sent (flag 1, set by UpLoad). The check and UpLoad run under one lock, so two
            // start commands at once do not send the same head twice.
            synchronized (UploadService.class) {
                if(UploadSingleton.getInstance().getUploadRequestModels().size()>0
                        && UploadSingleton.getInstance().getUploadRequestModels().get(0).getProgress()==0
                        && UploadSingleton.getInstance().getUploadRequestModels().get(0).getFlag()!=1){
                    UpLoad();
                }
            }

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DLog.i("UploadService","--->");
        mContext = this;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new thread is made for every start command. A start that arrives while the head is
        // uploading does nothing, because the head's flag is then 1.
        new UpLoadThread().start();
        // The service gives back the base class's restart mode and adds no handling of its own for
        // a null intent.
        return super.onStartCommand(intent, flags, startId);

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // No binder is offered, so the service can only be started, never bound.
        return null;
    }
    /**
     * Sends the current head of the queue and then returns. The request's callbacks remove or
     * requeue that head and call UpLoad again, so each call handles one request and the chain goes
     * on until the queue is empty or a failed request comes up as the head. UpLoad does not look
     * at the head's progress or flag, so the head is sent even if it failed before.
     */
    private void UpLoad(){

        flag=0;
        // An empty queue ends the chain, which is how the last onSucess stops.
        if(UploadSingleton.getInstance().getUploadRequestModels().size()>0) {
            // Flag 1 marks the head as in flight before any network work starts, so the start
            // thread's check skips it. A type other than 0, 1 or 2 is only marked and never sent.
            UploadSingleton.getInstance().getUploadRequestModels().get(0).setFlag(1);

            // Type 0 sends a file to a project using the head's pId, file path and file name.
            if (UploadSingleton.getInstance().getUploadRequestModels().get(0).getType() == 0) {
                String pId = UploadSingleton.getInstance().getUploadRequestModels().get(0).getpId();
                String url = UploadSingleton.getInstance().getUploadRequestModels().get(0).getFilePath();
                String name = UploadSingleton.getInstance().getUploadRequestModels().get(0).getFileName();
                new GetProjectUploadHttp(pId, UploadService.this, url, name) {
                    // Each request object keeps its own flagprogress, starting at 0, so what
                    // happened to one request never carries over to the next.
                    int flagprogress = 0;

                    @Override
                    public void onFail() {
                        super.onFail();
                        DLog.i("1111","--->");
                        // flagprogress becomes 1 once progress reaches 100%. A failure after that
                        // is the server's refusal, shown by the request itself, so only the network
                        // toast is left out; the request is requeued as failed either way.
                        if(flagprogress==0) {
                            ToastUtil.show("网络异常请稍后重试");
                            UploadSingleton.getInstance().getUploadRequestModels().get(0).setFlag(2);
                            UploadSingleton.getInstance().getUploadRequestModels().get(0).setProgress(0);
                            // A failed request gets flag 2, and progress 0 so that a later start
                            // command sends it again, and is moved to the tail. Adding it
                            // before remove(0) keeps the list non-empty, so get(0) below still
                            // works when this was the only request.
                            UploadSingleton.getInstance().getUploadRequestModels().add(UploadSingleton.getInstance().getUploadRequestModels().get(0));
                            UploadSingleton.getInstance().getUploadRequestModels().remove(0);
                            // Example: with a queue of [A, B], A fails and becomes [B, A(flag 2)].
                            // B's flag is not 2, so UpLoad sends B. With only [A], the head after
                            // the move is A again with flag 2, so the chain stops until a later
                            // start command.
                            DLog.i("flag","--->"+UploadSingleton.getInstance().getUploadRequestModels().get(0).getFlag());

                            if(UploadSingleton.getInstance().getUploadRequestModels().get(0).getFlag()!=2) {
                                DLog.i("sssss", "--->");
                                UpLoad();
                            }
                        }
                        else {
                            UploadSingleton.getInstance().getUploadRequestModels().get(0).setFlag(2);
                            UploadSingleton.getInstance().getUploadRequestModels().get(0).setProgress(0);
                            UploadSingleton.getInstance().getUploadRequestModels().add(UploadSingleton.getInstance().getUploadRequestModels().get(0));
                            UploadSingleton.getInstance().getUploadRequestModels().remove(0);
                            if(UploadSingleton.getInstance().getUploadRequestModels().get(0).getFlag()!=2) {
                                UpLoad();
                            }
                        }
                    }

                    @Override
                    public void onSucess() {
                        // The size check guards remove(0); after it, UpLoad picks up whatever is
                        // now the head. That head may be a request that failed earlier, so a
                        // success also retries a failed request once it reaches the front.
                        super.onSucess();

                        if(UploadSingleton.getInstance().getUploadRequestModels().size()>0){
                            UploadSingleton.getInstance().getUploadRequestModels().remove(0);
                        UpLoad();}
                    }

                    @Override
                    public void onProgress(float progress) {
                        super.onProgress(progress);

                       // Progress is scaled to whole percent by truncation; for example, 0.456
                       // becomes 45 and 0.999 becomes 99. Only an exact 100 sets flagprogress.
                       if(100==(int)(progress*100)){
                           flagprogress=1;
                       }
                        // At 100 the model is left alone, so its progress stays at the last value
                        // below 100 until the callbacks remove or reset it.
                        if( (int)(progress*100)!=100){
                            UploadSingleton.getInstance().getUploadRequestModels().get(0).setFlag(1);
                        UploadSingleton.getInstance().getUploadRequestModels().get(0).setProgress((int)(progress*100));}
                    }
                }.execute();
            }
            else if (UploadSingleton.getInstance().getUploadRequestModels().get(0).getType() == 1) {
                // Type 1 gathers its classification, rectification id and id string as well as the
                // file path and file name.
                String fileClassify = UploadSingleton.getInstance().getUploadRequestModels().get(0).getFileClassify();
                String rectificationId = UploadSingleton.getInstance().getUploadRequestModels().get(0).getRectificationId();
                String idstr = UploadSingleton.getInstance().getUploadRequestModels().get(0).getIdStr();
                String filepath = UploadSingleton.getInstance().getUploadRequestModels().get(0).getFilePath();
                String name = UploadSingleton.getInstance().getUploadRequestModels().get(0).getFileName();
                // The callbacks below handle the queue in the same way as type 0: on success the
                // head is dropped and the next one sent, and on failure the head is moved to the
                // tail.
                new GetSRFileHttp(UploadService.this, fileClassify, rectificationId, idstr, filepath, name) {
                    int flagprogress = 0;

                    @Override
                    public void onFail() {
                        super.onFail();
                        // The same rule as for type 0 applies: a failure before 100% requeues the
                        // request with the network toast, and a failure after it without.
                        if(flagprogress==0) {
                            ToastUtil.show("网络异常请稍后重试");
                            UploadSingleton.getInstance().getUploadRequestModels().get(0).setFlag(2);
                            UploadSingleton.getInstance().getUploadRequestModels().get(0).setProgress(0);
                            UploadSingleton.getInstance().getUploadRequestModels().add(UploadSingleton.getInstance().getUploadRequestModels().get(0));
                            UploadSingleton.getInstance().getUploadRequestModels().remove(0);
                            if(UploadSingleton.getInstance().getUploadRequestModels().get(0).getFlag()!=2) {
                                DLog.i("sssss", "--->");
                                UpLoad();
                            }
                        }
                        else {
                            UploadSingleton.getInstance().getUploadRequestModels().get(0).setFlag(2);
                            UploadSingleton.getInstance().getUploadRequestModels().get(0).setProgress(0);
                            UploadSingleton.getInstance().getUploadRequestModels().add(UploadSingleton.getInstance().getUploadRequestModels().get(0));
                            UploadSingleton.getInstance().getUploadRequestModels().remove(0);
                            if(UploadSingleton.getInstance().getUploadRequestModels().get(0).getFlag()!=2) {
                                UpLoad();
                            }
                        }
                    }

                    @Override
                    public void onSucess() {
                        super.onSucess();
                        // The same handling as type 0: the finished head is dropped and the next
                        // head is sent, whatever its flag.
                        if(UploadSingleton.getInstance().getUploadRequestModels().size()>0){
                            UploadSingleton.getInstance().getUploadRequestModels().remove(0);
                            UpLoad();}

                    }

                    @Override
                    public void onProgress(float progress) {
                        super.onProgress(progress);
                        DLog.i("progress","--->"+(int)(progress*100));
                        // The same truncation to whole percent as type 0; the 100 case is also
                        // logged here.
                        if(100==(int)(progress*100)){
                            flagprogress=1;
                            DLog.i("flagprogress","--->"+flagprogress);
                        }
                        if((int)(progress*100)!=100){
                        UploadSingleton.getInstance().getUploadRequestModels().get(0).setFlag(1);
                        UploadSingleton.getInstance().getUploadRequestModels().get(0).setProgress((int)(progress*100));}
                    }
                }.execute();

            }
            else if (UploadSingleton.getInstance().getUploadRequestModels().get(0).getType() == 2){
                //上传通话记录
                String pId = UploadSingleton.getInstance().getUploadRequestModels().get(0).getpId();
                // Type 2 sends a call recording; the request also carries the head's call id and
                // log id.
                String callId = UploadSingleton.getInstance().getUploadRequestModels().get(0).getCallId();
                String fileName = UploadSingleton.getInstance().getUploadRequestModels().get(0).getFileName();
                String csLogId = UploadSingleton.getInstance().getUploadRequestModels().get(0).getCsLogId();
                String filePath = UploadSingleton.getInstance().getUploadRequestModels().get(0).getFilePath();
                // The token and user id come from stored config at send time, not from the queued
                // model.
                new uploadCallFileHttp(UploadService.this, ConfigUtils.getString(UploadService.this, "token"), ConfigUtils.getString(UploadService.this, "userId"), pId, callId, fileName, csLogId, filePath) {
                    int flagprogress = 0;

                    @Override
                    public void onFails(String s) {
                        super.onFails(s);
                        if(flagprogress==0) {
                            ToastUtil.show("网络异常请稍后重试");
                            // Listeners get an "upload" broadcast whose "name" extra is the string
                            // passed to onFails with a failure suffix added. It is sent before the
                            // head is requeued.
                            Intent intent = new Intent();
                            intent.setAction("upload");
                            intent.putExtra("name",s+"上传失败");
                            mContext.sendBroadcast(intent);
                            UploadSingleton.getInstance().getUploadRequestModels().get(0).setFlag(2);
                            UploadSingleton.getInstance().getUploadRequestModels().get(0).setProgress(0);
                            UploadSingleton.getInstance().getUploadRequestModels().add(UploadSingleton.getInstance().getUploadRequestModels().get(0));
                            UploadSingleton.getInstance().getUploadRequestModels().remove(0);
                            if(UploadSingleton.getInstance().getUploadRequestModels().get(0).getFlag()!=2) {
                                UpLoad();
                            }
                        }
                        else {
                            // A failure after the body reached 100% is the server's refusal: it is
                            // reported as a failure and requeued, without the network toast.
                            Intent intent = new Intent();
                            intent.setAction("upload");
                            intent.putExtra("name",s+"上传失败");
                            mContext.sendBroadcast(intent);
                            UploadSingleton.getInstance().getUploadRequestModels().get(0).setFlag(2);
                            UploadSingleton.getInstance().getUploadRequestModels().get(0).setProgress(0);
                            UploadSingleton.getInstance().getUploadRequestModels().add(UploadSingleton.getInstance().getUploadRequestModels().get(0));
                            UploadSingleton.getInstance().getUploadRequestModels().remove(0);
                            if(UploadSingleton.getInstance().getUploadRequestModels().get(0).getFlag()!=2) {
                                UpLoad();
                            }
                        }
                    }

                    // For type 2, only onFails requeues the head; this override just defers to the
                    // base class.
                    @Override
                    public void onFail() {
                        super.onFail();
                    }

                    @Override
                    public void onSucess() {
                        super.onSucess();
                        Intent in = new Intent();
                        // The file name is read before remove(0), because the head must still be
                        // the finished request when its name goes into the "filename" extra.
                        String name=UploadSingleton.getInstance().getUploadRequestModels().get(0).getFileName();
                        in.setAction("upload");
                        in.putExtra("filename",name);
                        UploadService.this.sendBroadcast(in);
                        // After the broadcast, the finished head is dropped and UpLoad goes on to
                        // the next request, as for the other types.
                        if(UploadSingleton.getInstance().getUploadRequestModels().size()>0){
                            UploadSingleton.getInstance().getUploadRequestModels().remove(0);
                            UpLoad();}
                    }

                    @Override
                    public void onProgress(float progress) {
                        super.onProgress(progress);
                        DLog.i("progress","--->"+(int)(progress*100));
                        if(100==(int)(progress*100)){
                            flagprogress=1;
                            DLog.i("flagprogress","--->"+flagprogress);
                        }
                        // As for the other types, the model keeps its last progress below 100 and
                        // flag 1 once the body is fully sent.
                        if((int)(progress*100)!=100){
                            UploadSingleton.getInstance().getUploadRequestModels().get(0).setFlag(1);
                            UploadSingleton.getInstance().getUploadRequestModels().get(0).setProgress((int)(progress*100));}
                    }
                }.execute();
            }
        }
    }
}
