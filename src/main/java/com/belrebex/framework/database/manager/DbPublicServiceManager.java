/*
 * Mirrors the server's list of public services in a local greenDAO table and reads it back as
 * ServiceVO objects. refreshPublicService replaces the whole table on the injected Handler's
 * thread. The two queries run immediately on the caller's thread and return an empty list when
 * there is no session or no match.
 */
package com.belrebex.framework.database.manager;

import android.os.Handler;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.DaoSession;
import com.belrebex.framework.database.generator.PublicService;
import com.belrebex.framework.database.generator.PublicServiceDao;
import com.belrebex.framework.vo.publicservice.ServiceVO;

import java.util.ArrayList;
import java.util.List;

public class DbPublicServiceManager {
    private Handler mHandler;

    public DbPublicServiceManager(Handler mHandler){
        this.mHandler=mHandler;
    }

    public void refreshPublicService(List<ServiceVO> list){
        // Conversion happens on the caller's thread before posting. Later changes to the passed
        // list therefore do not affect what is stored.
        final List<PublicService> dbList=new ArrayList<PublicService>();
        for (ServiceVO serviceVO : list) {
            dbList.add(serviceVO.getFromDb());
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession= DatabaseManager.getInstance().getDaoSession();
                if(daoSession!=null){
                    PublicServiceDao dao=daoSession.getPublicServiceDao();
                    // The table is cleared before the insert. Services missing from the new list
                    // disappear, and an empty list leaves the table empty.
                    dao.deleteAll();
                    dao.insertOrReplaceInTx(dbList);
                }
            }
        });
    }

    /**
     * No ordering is requested, so rows come in SQLite's order.
     */
    public List<ServiceVO> queryPublicService(){
        List<ServiceVO> vos=new ArrayList<ServiceVO>();
        DaoSession daoSession= DatabaseManager.getInstance().getDaoSession();
        if(daoSession!=null){
            List<PublicService> services=daoSession.getPublicServiceDao().queryBuilder()
                    .list();
            if(services!=null&&services.size()>0){
                for (PublicService service : services) {
                    ServiceVO vo=new ServiceVO();
                    vo.setFromDb(service);
                    vos.add(vo);
                }
            }
        }
        return vos;
    }

    /**
     * Matches rows whose Id is in ids. Ids that have no row are simply absent, and duplicate ids
     * still yield each row once.
     */
    public List<ServiceVO> query(List<Long> ids){
        List<ServiceVO> vos=new ArrayList<ServiceVO>();
        DaoSession daoSession= DatabaseManager.getInstance().getDaoSession();
        if(daoSession!=null){
            List<PublicService> services=daoSession.getPublicServiceDao().queryBuilder()
                    .where(PublicServiceDao.Properties.Id.in(ids))
                    .build().list();
            if(services!=null&&services.size()>0){
                for (PublicService service : services) {
                    ServiceVO vo=new ServiceVO();
                    vo.setFromDb(service);
                    vos.add(vo);
                }
            }
        }
        return vos;
    }
}
