/*
 * Links this push service to another bound service through Messengers and tracks client Messengers
 * that register with it. Once the binding connects, it sends a register message (what 1, type 1)
 * with its own appid and replyMessenger as replyTo, so replies reach IncomingHandler. There, codes
 * 1 and 2 add or remove a client by appid, 3 delivers push data to the service, 6 unbinds, 7 runs
 * a registered task and 8 stops the service. bound and serviceMessenger are set together on
 * connect and cleared together on failure, disconnect or unbind, after which network status is
 * usually rechecked.
 */
package app.push.ipc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.sina.push.spns.service.SinaPushService;

import app.push.client.Logger;
import push.dispatch.Task;
import push.dispatch2.PushDataMessage;

import java.util.HashMap;

public final class ConnectionManager {
   public final SinaPushService service;
   /**
    * Keyed by appid; registering the same appid again replaces the earlier Messenger.
    */
   public final HashMap<String, Messenger> clients = new HashMap<>();
   public Messenger serviceMessenger = null;

   /**
    * IncomingHandler uses the Looper of the thread that constructs this manager, so that thread
    * needs one.
    */
   public final Messenger replyMessenger = new Messenger(new IncomingHandler());
   public final ServiceConnection connection = new ServiceConnection() {
      @Override
      public final void onServiceConnected(ComponentName className, IBinder service) {
         try {
            ConnectionManager.this.serviceMessenger = new Messenger(service);
            ClientRequest registerMsg = new ClientRequest();
            registerMsg.appid = ConnectionManager.this.service.pushPrefs.getAppId();
            registerMsg.type = 1;
            Message msg = Message.obtain(null, 1);
            msg.replyTo = ConnectionManager.this.replyMessenger;
            msg.setData(registerMsg.toBundle());
            ConnectionManager.this.serviceMessenger.send(msg);
            // bound turns true only after the register send succeeds; a RemoteException leaves the
            // manager unbound with no messenger.
            ConnectionManager.this.bound = true;
         } catch (RemoteException e) {
            Logger.error("ServiceConnMgr connect err! " + e.getMessage());
            ConnectionManager.this.bound = false;
            ConnectionManager.this.serviceMessenger = null;
            ConnectionManager.this.service.checkNetworkStatus();
         }

      }

      @Override
      public final void onServiceDisconnected(ComponentName className) {
         Logger.error("ServiceConnMgr Disconnection className:" + className);
         ConnectionManager.this.bound = false;
         ConnectionManager.this.serviceMessenger = null;
         ConnectionManager.this.service.checkNetworkStatus();
      }
   };
   /**
    * Set true only in onServiceConnected within this class, and guards unbindFromMaster.
    */
   public boolean bound;

   public ConnectionManager(SinaPushService service) {
      this.service = service;
   }

   public final void unbindFromMaster() {
      // When not bound nothing is sent or unbound, so a repeated call after the first returns
      // immediately.
      if(this.bound) {
         if(this.serviceMessenger != null) {
            try {
               ClientRequest unregisterMsg = new ClientRequest();
               unregisterMsg.appid = this.service.pushPrefs.getAppId();
               unregisterMsg.type = 2;
               // Unregister mirrors register with what 2 and type 2, but sets no replyTo.
               Message msg = Message.obtain(null, 2);
               msg.setData(unregisterMsg.toBundle());
               this.serviceMessenger.send(msg);
            } catch (RemoteException e) {
               // A failed unregister send is only logged; unbinding and clearing still follow.
               Logger.error("ServiceConnMgr doUnbindMaster err! " + e.getMessage());
            }
         }

         this.service.unbindService(this.connection);
         this.bound = false;
         this.serviceMessenger = null;
      }

   }

   public final class IncomingHandler extends Handler {
      public final void handleMessage(Message msg) {
         ClientRequest unregisterMsg;
         switch(msg.what) {
         case 1:
            unregisterMsg = new ClientRequest();
            Bundle bundle = msg.getData();
            unregisterMsg.appid = bundle.getString("appid");
            unregisterMsg.type = bundle.getInt("type");
            // A second REGISTER with the same appid overwrites the stored reply Messenger.
            ConnectionManager.this.clients.put(unregisterMsg.appid, msg.replyTo);
            Logger.info("REGISTER_CLIENT server-appid=" + ConnectionManager.this.service.pushPrefs.getAppId() + " client-appid=" + unregisterMsg.appid + " client-size=" + ConnectionManager.this.clients.size());
            return;
         case 2:
            unregisterMsg = new ClientRequest();
            Bundle b = msg.getData();
            unregisterMsg.appid = b.getString("appid");
            unregisterMsg.type = b.getInt("type");
            ConnectionManager.this.clients.remove(unregisterMsg.appid);
            Logger.info("UNREGISTER_CLIENT server-appid=" + ConnectionManager.this.service.pushPrefs.getAppId() + " client-appid=" + unregisterMsg.appid + " client-size=" + ConnectionManager.this.clients.size());
            return;
         case 3:
            try {
               PushDataMessage pushMessage = new PushDataMessage();
               Bundle data = msg.getData();
               SinaPushService pushService = ConnectionManager.this.service;
               // The class loader must be set before fromBundle reads the data, or values
               // marshalled by another process cannot be unpacked with this service's classes.
               data.setClassLoader(pushService.getClassLoader());
               pushMessage.fromBundle(data);
               Logger.info("ON_PUSH_DATA my-appid=" + pushService.pushPrefs.getAppId() + " from appid=" + pushMessage.appId);
               pushService.insertMessage(pushMessage);
               return;
            } catch (Exception e) {
               // Any decode or insert failure is logged and the push message is dropped.
               Logger.error(e.getMessage());
            }

            return;
         case 4:
         case 5:
         default:
            // Codes 4 and 5 get no handling of their own and, like unknown codes, go to the base
            // Handler.
            super.handleMessage(msg);
            return;
         case 6:
            Logger.info("UNBIND_MASTER my-appid=" + ConnectionManager.this.service.pushPrefs.getAppId());
            ConnectionManager.this.unbindFromMaster();
            // After giving up the binding, the service rechecks network status.
            ConnectionManager.this.service.checkNetworkStatus();
            return;
         case 7:
            try {
               String key = (String)msg.obj;
               // The task is removed before it runs, so a key is executed at most once.
               Task action = ConnectionManager.this.service.taskRegistry.tasks.remove(key);
               if(action != null) {
                  action.execute();
                  // always fails here; the exception is caught and printed below
                  throw null;
               }

               // Reached only when no task was registered under the key.
               System.gc();
               return;
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }
         case 8:
            // Stops the owning service, then passes the message to the base Handler.
            ConnectionManager.this.service.stopSelf();
            super.handleMessage(msg);
         }
      }
   }
}
