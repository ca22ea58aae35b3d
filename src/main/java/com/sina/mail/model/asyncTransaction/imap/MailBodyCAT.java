/*
 * Builds a short plain-text sketch of a message's body in steps. The first prepareSubAt call
 * reloads the message. If it has a text part, that call returns a MailPartIMAT for it; if not, it
 * creates an empty body file and returns no sub-task. When the part completes, onATComplete reads
 * the file with the part's charset and queues Html2TextAT. Its result is stored and later returned
 * by parseCompletionData.
 */
package com.sina.mail.model.asyncTransaction.imap;

import com.sina.mail.MailApp;
import com.sina.mail.model.asyncTransaction.local.Html2TextAT;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dao.gen.GDMessageDao;
import com.umeng.analytics.MobclickAgent;

import app.push.request.FolderRequest;
import app.task.BaseTask;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.util.common.CommonUtils;

import java.io.File;

/**
 * 获取邮件正文泛型任务，联合GDBodyPart + MailPartIMAT + Html2TextAT；
 * 结果为正文摘要
 */
public class MailBodyCAT extends FolderRequest<String> {

    /**
     * The key is reloaded in prepareSubAt, so a message deleted in the meantime yields no
     * sub-task.
     */
    public final Long messageId;


    /**
     * The value stays empty when the message is gone or has no text part, and then the task
     * completes with an empty sketch.
     */
    private String mSketch = "";

    /**
     * This makes prepareSubAt produce the body-part step only once. Every later call returns null.
     */
    private boolean mBodypartFetched = false;

    /**
     * The default is replaced by the text part's charset before MailPartIMAT is created, so the
     * file read in onATComplete uses that charset.
     */
    private String mBodyCharset = "GBK";


    public MailBodyCAT(GDMessage message, TaskKey identifier, TaskCallback responseCallback, boolean createFolderIfNone){

        super(identifier, message.getFolder(), responseCallback, 1, createFolderIfNone, true);

        this.messageId = message.getPkey();
    }


    @Override
    public void onATComplete(BaseTask completedAt) {

        switch (completedAt.identifier.category){

            case "MailPartIMAT":

                MailPartIMAT mailPartIMAT = (MailPartIMAT) completedAt;

                // 正文文件
                File partFile = mailPartIMAT.getResult();

                // to String，Html2Text需要
                String text = CommonUtils.readFileText(partFile, mBodyCharset);

                // The converted text comes back through the Html2TextAT case below.
                addSubAt(new Html2TextAT(text, 100, null, this, false));

                break;

            case "Html2TextAT":

                Html2TextAT html2TextAT = (Html2TextAT) completedAt;


                mSketch = html2TextAT.getResult();

                break;

        }

        // Both cases, and any other category, pass through base handling after the local step.
        super.onATComplete(completedAt);

    }


    // 任务创始
    @Override
    public BaseTask prepareSubAt() throws Exception {


        //umeng lines
        MobclickAgent.onEvent(MailApp.getInstance2(), "mailbody", "加载邮件正文数");
        // The analytics events are sent only outside the enterprise build and do not affect the
        // returned task.
        if (!(MailApp.getInstance2().isEnterpriseVersion())) {
            GDAccount account = MailApp.getInstance2().daoSession.getGDAccountDao().load(getAccountId());
            if (account.isQQMailAccount()) {
                MobclickAgent.onEvent(MailApp.getInstance2(), "mailbody_qq", "加载邮件正文-腾讯");
            } else if (GDAccount.isNeteaseAccount(account.getEmail())) {
                MobclickAgent.onEvent(MailApp.getInstance2(), "mailbody_netease", "加载邮件正文-网易");
            } else {
                MobclickAgent.onEvent(MailApp.getInstance2(), "mailbody_other", "加载邮件正文-其他");
            }
        }

        GDMessageDao messageDao = MailApp.getInstance2().daoSession.getGDMessageDao();

        GDMessage message = messageDao.load(this.messageId);

        if(message == null){
            return null;
        }

        if(!mBodypartFetched){

            // The flag is set before the part check, so the no-part branch also counts as done.
            mBodypartFetched = true;

            GDBodyPart textBP = message.textBodyPart();

            if(textBP == null){


                File bodyFile = new File(message.getAbsoluteBodyFilePath());

                CommonUtils.ensureParentDir(bodyFile);

                // createNewFile does nothing if the file already exists, so existing body content
                // is never overwritten.
                bodyFile.createNewFile();

                return null;

            } else {

                mBodyCharset = textBP.getCharset();

                //执行MailPartIMAT
                MailPartIMAT partIMAT = new MailPartIMAT(null, textBP, this, false, true);

                return partIMAT;
            }

        } else {

            return null;
        }

    }


    @Override
    public String parseCompletionData(Object cleanedData) {

        return mSketch;
    }
}
