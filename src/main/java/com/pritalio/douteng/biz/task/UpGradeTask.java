/*
 * Asks the server for the latest version through UpGradeDao. It delivers the result to the Handler
 * as a message whose what is TYPE_UP_GRADE and whose obj is the ResUpdateVersion, which may be
 * null.
 */
package com.pritalio.douteng.biz.task;

import android.os.Handler;

import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.dao.dbHttp.UpGradeDao;
import com.pritalio.douteng.entity.updateinfo.updateversion.ResUpdateVersion;

public class UpGradeTask extends BaseTask {
    private UpGradeDao upGradeDao;

    public
    UpGradeTask(Handler dater){
        super(dater);
        upGradeDao = new UpGradeDao();
    }

    @Override
    public void run() {
        // Any taskType other than TYPE_UP_GRADE makes run return without doing anything.
        switch (taskType){
            case AcountConst.TYPE_UP_GRADE:
                grade();
                break;
        }
    }

    private void grade() {
        ResUpdateVersion result = upGradeDao.requestTheServer();
        dater.obtainMessage(AcountConst.TYPE_UP_GRADE, result).sendToTarget();
    }
}
