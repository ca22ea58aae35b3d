/*
 * Keeps an account's stored folders in line with the server's folder list. checkFolderState queues
 * a folder-list task for the account, and onATComplete handles its result. For each server folder
 * it takes a display order, standard type and name from the domain folder rules, or computes a
 * rank when no rule matches. It then matches folders by fid to local rows to insert, update or
 * delete them, clearing the mail lists of deleted folders first. When anything changed, it resets
 * the account's folder cache and posts a folder change event.
 */
package app.account;

import android.os.Handler;

import com.sina.mail.model.asyncTransaction.http.FolderListFMAT;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dvo.gson.FMFolder;
import com.sina.mail.model.dvo.gson.FMFolderList;
import com.sina.mail.model.proxy.FolderProxy;

import app.event.FolderMapEvent;
import app.mail.net.DomainFolderMap;
import app.task.BaseTask;
import app.task.TaskKey;
import app.util.common.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FolderListATListener extends FolderProxy {

    public static FolderListATListener instance;

    //check folder状态
    @Override
    public boolean checkFolderState(GDAccount account, boolean isSilentAdd) {
        // The category "requestFolderlist" must match the case handled in onATComplete;
        // isSilentAdd is not used.
        TaskKey tk = new TaskKey("requestFolderlist", account.getEmail());

        BaseTask at = new FolderListFMAT(tk, account, this);
        execute2(at);

        // Returns true as soon as the task is handed to execute2, before any result arrives.
        return true;
    }

    @Override
    public void onATComplete(BaseTask at) {
        super.onATComplete(at);
        TaskKey tk = at.identifier;
        GDAccount account = AccountActionListener.getInstance3().getAccountById(at.getAccountId());
        if (account == null)
            return;

        switch (tk.category) {
            case "requestFolderlist":
                FMFolderList fl = ((FolderListFMAT) at).getResult();
                int changed = 0;
                List<FMFolder> fFolders = fl.getFolderList();
                String domain = account.getRelativePath();
                //本地存储的
                List<GDFolder> gFolders = account.getFolders();
                // needDelete starts with every local folder; each one matched by a server fid is
                // removed below, so only stale folders remain.
                Map<Object, GDFolder> fid2fdto = new HashMap<>();
                ArrayList<GDFolder> needDelete = new ArrayList<>();
                HashSet<GDFolder> needInsert = new HashSet<>();
                HashSet<GDFolder> needSave = new HashSet<>();
                for (GDFolder gFolder : gFolders) {
                    needDelete.add(gFolder);//need delete
                    fid2fdto.put(gFolder.getFid(), gFolder);
                }

                // Free-mail accounts use the "sina.com" rules whatever their own domain is.
                boolean isFreeMailSupport = GDAccount.supportFreeMailAPI(account.getEmail());
                String rule_domain = account.getDomain();
                if (isFreeMailSupport) {
                    rule_domain = "sina.com";
                }

                for (int j = 0; j < fFolders.size(); j++) {
                    FMFolder folder = fFolders.get(j);
                    String name = folder.getImappath();

                    // Any casing of INBOX, e.g. "inbox", is stored as "INBOX".
                    if (name.equalsIgnoreCase("INBOX")) {
                        folder.setImappath("INBOX");
                    }

                    // rules of the domain, else the default rules; first one matching the folder's fid
                    DomainFolderMap folderMap = DomainFolderMap.getInstance();
                    Integer smFid = folder.getsm_fid();
                    // Uses the domain's rule list, else the "default" list; if neither exists, fr
                    // stays null and the computed rank is used.
                    ArrayList<DomainFolderMap.FolderRule> rules = folderMap.rulesByHost.get(rule_domain);
                    if (rules == null) {
                        rules = folderMap.rulesByHost.get("default");
                    }
                    DomainFolderMap.FolderRule fr = null;
                    if (rules != null) {
                        for (DomainFolderMap.FolderRule rule : rules) {
                            // Only rules with key "fid" whose value equals the folder's sm_fid as
                            // a string can match, and the first match wins.
                            if (rule.key.equals("fid") && rule.value.equals(String.valueOf(smFid))) {
                                fr = rule;
                                break;
                            }
                        }
                    }


                    if (fr != null) {

                        folder.setDisplayOrder(fr.displayOrder);
                        folder.setStandardType(fr.type);
                        folder.setFname(fr.displayName);
                    } else {
                        // Starts at 1000, subtracts the fid, then 200 for each of the sys, user
                        // and pop flags; e.g. fid 5 with only sys set gives 1000 - 5 - 200 = 795.
                        int dispRank = 1000;
                        dispRank = dispRank - folder.getFid().intValue();
                        dispRank -= (folder.getFlags().getSys() ? 200 : 0);
                        dispRank -= (folder.getFlags().getUser() ? 200 : 0);
                        dispRank -= (folder.getFlags().getPop() ? 200 : 0);
                        folder.setDisplayOrder(dispRank);
                        folder.setStandardType("other");


                    }

                    // Local rows are matched on fid, not on the sm_fid used for rules.
                    GDFolder gdFolder = fid2fdto.get(folder.getFid());
                    if (gdFolder == null) {
                        //本地不存在，创建
                        gdFolder = GDFolder.generateFreeMailFolder(account.getPkey(), folder.getFid(), domain);
                        CommonUtils.copyProperties(folder, gdFolder, false);
                        fid2fdto.put(gdFolder.getFid(), gdFolder);
                        needInsert.add(gdFolder);
                    } else {
                        //本地存在更新
                        if (CommonUtils.copyProperties(folder, gdFolder, false)) {
                            needSave.add(gdFolder);
                        }
                        needDelete.remove(gdFolder);
                    }
                }


                getFolderDao().insertInTx(needInsert);
                //删除多余的GDFolder,及对应的record
                for (GDFolder delFolder : needDelete) {
                    Handler handler = MailListProxy.mainHandler;
                    MailListProxy.getProxy("protocalFreeMailAPI").clearFolder(delFolder);
                    ImapMailListProxy.getInstance().clearFolder(delFolder);
                }
                getFolderDao().deleteInTx(needDelete);
                getFolderDao().saveInTx(needSave);

                // Any insert, delete or save counts as a change and triggers the cache reset and
                // the event.
                if (needDelete.size() > 0 || needInsert.size() > 0 || needSave.size() > 0) {
                    account.resetFolders();
                    changed = 1;
                }

                if (changed != 0) {
                    FolderMapEvent folderMapEvent = new FolderMapEvent("folderInfoChangedEvent", account.getPkey(), true, null);
                    EventBus.getDefault().post(folderMapEvent);
                }
                break;
            default:
                break;
        }
    }

}
