/*
 * Holds one DAO per table for a single database connection. The constructor copies each DAO's
 * config from the shared map and gives each copy its own identity scope of the requested type. It
 * then builds the DAOs on those copies and registers each one under its entity class, so
 * session-wide calls reach the right DAO. clear empties all three identity scopes.
 */
package com.lanbenia.idiom.database.greenDao.db;

import com.lanbenia.idiom.data.db.ChooseIdiomTable;
import com.lanbenia.idiom.data.db.GuessPictureTable;
import com.lanbenia.idiom.data.db.IdiomSolitaireTable;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chooseIdiomTableDaoConfig;
    private final DaoConfig guessPictureTableDaoConfig;
    private final DaoConfig idiomSolitaireTableDaoConfig;

    private final ChooseIdiomTableDao chooseIdiomTableDao;
    private final GuessPictureTableDao guessPictureTableDao;
    private final IdiomSolitaireTableDao idiomSolitaireTableDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that this session's identity scope keeps its cached entities apart from other
        // sessions built from the same map; if the map lacks a DAO class, get returns null and the
        // clone call throws.
        chooseIdiomTableDaoConfig = daoConfigMap.get(ChooseIdiomTableDao.class).clone();
        // The scope type controls caching; with IdentityScopeType.Session, loading the same id
        // twice gives the same cached object until clear is called.
        chooseIdiomTableDaoConfig.initIdentityScope(type);

        guessPictureTableDaoConfig = daoConfigMap.get(GuessPictureTableDao.class).clone();
        guessPictureTableDaoConfig.initIdentityScope(type);

        idiomSolitaireTableDaoConfig = daoConfigMap.get(IdiomSolitaireTableDao.class).clone();
        idiomSolitaireTableDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs are cloned and scoped, because each DAO
        // works on the config it is given.
        chooseIdiomTableDao = new ChooseIdiomTableDao(chooseIdiomTableDaoConfig, this);
        guessPictureTableDao = new GuessPictureTableDao(guessPictureTableDaoConfig, this);
        idiomSolitaireTableDao = new IdiomSolitaireTableDao(idiomSolitaireTableDaoConfig, this);

        // Registering maps each entity class to its DAO, which the generic insert, load and query
        // methods of AbstractDaoSession use to pick the DAO.
        registerDao(ChooseIdiomTable.class, chooseIdiomTableDao);
        registerDao(GuessPictureTable.class, guessPictureTableDao);
        registerDao(IdiomSolitaireTable.class, idiomSolitaireTableDao);
    }
    
    /**
     * Drops cached entities, so later loads build fresh objects from the database rows.
     */
    public void clear() {
        chooseIdiomTableDaoConfig.clearIdentityScope();
        guessPictureTableDaoConfig.clearIdentityScope();
        idiomSolitaireTableDaoConfig.clearIdentityScope();
    }

    public ChooseIdiomTableDao getChooseIdiomTableDao() {
        return chooseIdiomTableDao;
    }

    public GuessPictureTableDao getGuessPictureTableDao() {
        return guessPictureTableDao;
    }

    public IdiomSolitaireTableDao getIdiomSolitaireTableDao() {
        return idiomSolitaireTableDao;
    }

}
