package com.ralbetec.android.db;

import android.content.Context;
import android.util.Xml;

import com.ralbetec.android.db.table.port.IDatabaseListener;
import com.ralbetec.android.util.Utils;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库模块管理。每个模块由 assets 中的配置（如 litepal.xml）描述：
 * {@code <dbname value=""/>}、{@code <version value=""/>} 和若干 {@code <mapping class=""/>}。
 * 配置里列出的实体类存在该模块，其余实体类存在默认模块 litepal.xml（第一次用到时打开）。
 */
public final class DatabaseManager {

    static final String DEFAULT_CONFIG = "litepal.xml";

    private static final DatabaseManager INSTANCE = new DatabaseManager();

    private final Map<String, DatabaseModule> modulesByConfig = new HashMap<>();
    private final Map<String, DatabaseModule> modulesByName = new HashMap<>();
    private final Map<String, DatabaseModule> moduleByClass = new HashMap<>();
    /** 各模块所属的 Application；换了 Application（新进程，或测试中）时模块重新打开。 */
    private Context owner;

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    /**
     * 打开配置 configName（缺 ".xml" 后缀时补上）所描述的模块；已打开则直接返回。配置不存在时以去掉后缀的名字为库名、版本 1。
     */
    public IDatabase initModule(String configName, IDatabaseListener listener) {
        return initModule(Utils.getApp(), configName, listener);
    }

    /**
     * The application is asked for before the lock is taken: asking it may wait for the process's
     * application to finish its start, which may itself open a module here.
     */
    private synchronized IDatabase initModule(Context app, String configName, IDatabaseListener listener) {
        checkOwner(app);
        String config = configName.endsWith(".xml") ? configName : configName + ".xml";
        DatabaseModule module = modulesByConfig.get(config);
        if (module != null) {
            return module;
        }
        Context context = app;
        String dbName = config.substring(0, config.length() - ".xml".length());
        int version = 1;
        List<String> mappings = new ArrayList<>();
        try (InputStream in = context.getAssets().open(config)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("dbname".equals(parser.getName())) {
                    dbName = parser.getAttributeValue(null, "value");
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                } else if ("mapping".equals(parser.getName())) {
                    mappings.add(parser.getAttributeValue(null, "class"));
                }
            }
        } catch (java.io.FileNotFoundException e) {
            // 没有配置文件：用默认库名与版本
        } catch (Exception e) {
            throw new IllegalStateException("bad database config " + config, e);
        }
        module = new DatabaseModule(context, dbName, version, listener);
        module.getWritableDatabase();
        modulesByConfig.put(config, module);
        modulesByName.put(dbName, module);
        for (String className : mappings) {
            moduleByClass.put(className, module);
        }
        return module;
    }

    /**
     * 按库名取已打开的模块，未打开为 null。
     */
    public IDatabase getIDatabaseModule(String dbName) {
        Context app = Utils.getApp();
        synchronized (this) {
            checkOwner(app);
            return modulesByName.get(dbName);
        }
    }

    /**
     * 实体类所在的模块：配置里映射了它的模块，否则为默认模块。
     */
    public IDatabase getIDatabaseForClass(Class<?> modelClass) {
        return moduleFor(modelClass);
    }

    DatabaseModule moduleFor(Class<?> modelClass) {
        return moduleFor(Utils.getApp(), modelClass);
    }

    private synchronized DatabaseModule moduleFor(Context app, Class<?> modelClass) {
        checkOwner(app);
        DatabaseModule module = moduleByClass.get(modelClass.getName());
        if (module != null) {
            return module;
        }
        return (DatabaseModule) initModule(app, DEFAULT_CONFIG, null);
    }

    private void checkOwner(Context app) {
        if (owner != app) {
            owner = app;
            modulesByConfig.clear();
            modulesByName.clear();
            moduleByClass.clear();
        }
    }

    public int deleteAll(Class<?> modelClass, String... conditions) {
        return moduleFor(modelClass).deleteAll(modelClass, conditions);
    }

    /**
     * 条件查询：conditions[0] 为 where 子句（"" 为不限），其余为 ? 的参数。
     */
    public static Query where(String... conditions) {
        return new Query().where(conditions);
    }

    public static Query order(String orderBy) {
        return new Query().order(orderBy);
    }

    /**
     * where/order 组成的查询，find 系列在实体类所在的模块中执行。
     */
    public static final class Query {
        private String[] conditions;
        private String orderBy;

        public Query where(String... conditions) {
            this.conditions = conditions;
            return this;
        }

        public Query order(String orderBy) {
            this.orderBy = orderBy;
            return this;
        }

        public <T> List<T> find(Class<T> modelClass) {
            return INSTANCE.moduleFor(modelClass).query(modelClass, conditions, orderBy, null);
        }

        /** 按排序（未指定时按 id）的第一条，没有为 null。 */
        public <T> T findFirst(Class<T> modelClass) {
            List<T> list = INSTANCE.moduleFor(modelClass).query(modelClass, conditions,
                    orderBy == null ? TableMapper.ID : orderBy, "1");
            return list.isEmpty() ? null : list.get(0);
        }

        /** 按排序（未指定时按 id）的最后一条，没有为 null。 */
        public <T> T findLast(Class<T> modelClass) {
            List<T> list = INSTANCE.moduleFor(modelClass).query(modelClass, conditions,
                    orderBy == null ? TableMapper.ID : orderBy, null);
            return list.isEmpty() ? null : list.get(list.size() - 1);
        }
    }
}
