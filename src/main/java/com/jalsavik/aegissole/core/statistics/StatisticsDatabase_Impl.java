package com.jalsavik.aegissole.core.statistics;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import app.core.DatabaseConnection;
import app.core.RoomConnection;
import app.core.StatisticsDao;
import app.core.StatisticsSchemaDelegate;
import app.core.TokenRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * StatisticsDatabase as Room's compiler makes it (written here: no annotation processor runs in this
 * build, and the generated pieces it would make, the open delegate StatisticsSchemaDelegate and the access
 * object TokenRepository with its queries, are the app's own): the open delegate, the invalidation tracker
 * over the three tables, clearing, and the access object made once on first use.
 */
public final class StatisticsDatabase_Impl extends StatisticsDatabase {
    private static final String[] TABLES = {"daily_usage", "traffic_ingestion_checkpoint", "completed_traffic_session"};

    private final Lazy<TokenRepository> statisticsDao = LazyKt.lazy(() -> new TokenRepository(this));

    @Override
    protected RoomOpenDelegateMarker createOpenDelegate() {
        return new StatisticsSchemaDelegate(this);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), TABLES);
    }

    /** Room's open hook once the delegate has opened the connection: starts the invalidation tracker on it. */
    public void onDatabaseOpened(DatabaseConnection connection) {
        internalInitInvalidationTracker(RoomConnection.raw(connection));
    }

    @Override
    public void clearAllTables() {
        performClear(false, TABLES);
    }

    @Override
    protected Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
        Map<KClass<?>, List<KClass<?>>> converters = new LinkedHashMap<>();
        converters.put(Reflection.getOrCreateKotlinClass(TokenRepository.class), Collections.emptyList());
        return converters;
    }

    @Override
    public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
        return new LinkedHashSet<>();
    }

    @Override
    public List<Migration> createAutoMigrations(Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> specs) {
        return new ArrayList<>();
    }

    @Override
    public StatisticsDao statisticsDao() {
        return statisticsDao.getValue();
    }
}
