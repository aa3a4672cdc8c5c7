/*
 * Keeps at most one Survey in SharedPreferences, storing one key per field, together with a retry
 * counter, a frequency counter and a taken time. A stored id of 0 means no survey, so read() then
 * emits nothing, and delete() writes that 0 back along with empty strings. create() overwrites the
 * stored survey and resets only the retry counter. The frequency counter and the taken time
 * survive both create and delete.
 */
package com.allelor.data.survey;

import com.allelor.data.settings.SharedPreferencesRepo;
import com.allelor.entities.survey.Survey;
import com.allelor.usecase.survey.SurveyRepository;

import rx.Observable;

public class SurveyLocalRepository implements SurveyRepository {
    public static final String KEY_SURVEY_ID = "SURVEY_ID";
    public static final String KEY_SURVEY_LINK = "SURVEY_LINK";
    public static final String KEY_SURVEY_TITLE = "SURVEY_TITLE";
    public static final String KEY_SURVEY_TYPE = "SURVEY_TYPE";
    public static final String KEY_SURVEY_MINS_TIME_PARAM = "SURVEY_MINS_TIME_PARAM";
    public static final String KEY_SURVEY_TAKEN_TIME = "SURVEY_TAKEN_TIME";
    public static final String KEY_SURVEY_FREQUENCY_COUNTER = "SURVEY_FREQUENCY_COUNTER";
    public static final String KEY_SURVEY_RETRY_COUNTER = "SURVEY_RETRY_COUNTER";

    private final SharedPreferencesRepo sharedPreferencesRepo;

    public SurveyLocalRepository(SharedPreferencesRepo sharedPreferencesRepo) {
        this.sharedPreferencesRepo = sharedPreferencesRepo;
    }

    @Override
    public Observable<Survey> read() {
        // A missing key and a cleared key both read as 0, and the stream then completes with no
        // item.
        int id = sharedPreferencesRepo.query(KEY_SURVEY_ID, Integer.class, 0);
        if (id == 0) {
            return Observable.empty();
        }

        String link = sharedPreferencesRepo.query(KEY_SURVEY_LINK, String.class, "");
        String title = sharedPreferencesRepo.query(KEY_SURVEY_TITLE, String.class, "");
        String type = sharedPreferencesRepo.query(KEY_SURVEY_TYPE, String.class, "");

        // Absent keys fall back to empty strings and a minutes value of 0.
        int minsTimeParam = sharedPreferencesRepo.query(KEY_SURVEY_MINS_TIME_PARAM, Integer.class, 0);

        Survey survey = new Survey(id, link, title, type, minsTimeParam);
        return Observable.just(survey);
    }

    @Override
    public Observable<Survey> read(int id) {
        // Emits the stored survey only when its id equals the one asked for. For example, with id
        // 5 stored, read(5) emits it and read(7) completes empty.
        if (id != sharedPreferencesRepo.query(KEY_SURVEY_ID, Integer.class, 0)) {
            return Observable.empty();
        }

        return read();
    }

    @Override
    public Observable<Survey> create(Survey survey) {
        sharedPreferencesRepo.update(KEY_SURVEY_ID, Integer.class, survey.getId());
        sharedPreferencesRepo.update(KEY_SURVEY_LINK, String.class, survey.getLink());
        sharedPreferencesRepo.update(KEY_SURVEY_TITLE, String.class, survey.getTitle());
        sharedPreferencesRepo.update(KEY_SURVEY_TYPE, String.class, survey.getType());
        // Every newly stored survey starts with a retry count of 0.
        sharedPreferencesRepo.update(KEY_SURVEY_RETRY_COUNTER, Integer.class, 0);
        sharedPreferencesRepo.update(KEY_SURVEY_MINS_TIME_PARAM, Integer.class, survey.getMinsTimeParam());

        return Observable.just(survey);
    }

    @Override
    public Observable<Survey> delete() {
        // Writing id 0 is what read() treats as empty; the other survey keys go back to their
        // defaults, and the returned Observable completes with no item.
        sharedPreferencesRepo.update(KEY_SURVEY_ID, Integer.class, 0);
        sharedPreferencesRepo.update(KEY_SURVEY_LINK, String.class, "");
        sharedPreferencesRepo.update(KEY_SURVEY_TITLE, String.class, "");
        sharedPreferencesRepo.update(KEY_SURVEY_TYPE, String.class, "");
        sharedPreferencesRepo.update(KEY_SURVEY_RETRY_COUNTER, Integer.class, 0);
        sharedPreferencesRepo.update(KEY_SURVEY_MINS_TIME_PARAM, Integer.class, 0);

        return Observable.empty();
    }

    @Override
    public Observable<Survey> delete(Survey survey) {
        int id = sharedPreferencesRepo.query(KEY_SURVEY_ID, Integer.class, 0);
        // Clears only when the given survey is the stored one; otherwise nothing is written.
        if (survey.getId() != id) {
            return Observable.empty();
        }

        return delete();
    }

    @Override
    public long getTakenTime() {
        // 0 means no taken time has been stored.
        return sharedPreferencesRepo.query(KEY_SURVEY_TAKEN_TIME, Long.class, 0L);
    }

    @Override
    public void setTakenTime(long takenTime) {
        sharedPreferencesRepo.update(KEY_SURVEY_TAKEN_TIME, Long.class, takenTime);
    }

    @Override
    public void incrementFrequencyCounter() {
        // Adds 1 to the stored count, starting from 0 when the key is absent; for example, a
        // stored 2 becomes 3.
        sharedPreferencesRepo.update(KEY_SURVEY_FREQUENCY_COUNTER, Integer.class, getFrequencyCounter() + 1);
    }

    @Override
    public int getFrequencyCounter() {
        return sharedPreferencesRepo.query(KEY_SURVEY_FREQUENCY_COUNTER, Integer.class, 0);
    }

    @Override
    public void resetFrequencyCounter() {
        sharedPreferencesRepo.update(KEY_SURVEY_FREQUENCY_COUNTER, Integer.class, 0);
    }

    @Override
    public int getRetryCounter() {
        return sharedPreferencesRepo.query(KEY_SURVEY_RETRY_COUNTER, Integer.class, 0);
    }

    @Override
    public void incrementRetryCounter() {
        // Same read-then-write step as the frequency counter; create() and delete() set this count
        // back to 0.
        sharedPreferencesRepo.update(KEY_SURVEY_RETRY_COUNTER, Integer.class, getRetryCounter() + 1);
    }
}
