/*
 * Plain mutable holder for one question plus the teacher's choice. No setter updates another
 * field, so studOpt, studAnswer and correct change only when each is set. Every field is a String
 * or a primitive, which lets the whole object be serialised.
 */
package com.rallator.majhieshalateacher.model;

import java.io.Serializable;

/**
 * One question of a test as the teacher answers it. Serializable, since TestActivity hands the
 * list to TestResultActivity in a Bundle. studOpt is the chosen option number, 0 for none.
 */
public class TestData implements Serializable {
    /**
     * Display order number, set by the caller; 0 until set.
     */
    int sr_no;
    String questionid;
    String question;
    String option1;
    String option2;
    String option3;
    String option4;
    /**
     * Text, while studOpt is an int, so comparing the two needs a conversion.
     */
    String correctanswer;
    /**
     * The chosen answer as text, kept apart from studOpt; null until set.
     */
    String studAnswer;
    int studOpt;
    /**
     * Stored by the caller, never computed from correctanswer and studOpt; false until set.
     */
    boolean correct;

    public int getSr_no() {
        return sr_no;
    }

    public void setSr_no(int sr_no) {
        this.sr_no = sr_no;
    }

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getCorrectanswer() {
        return correctanswer;
    }

    public void setCorrectanswer(String correctanswer) {
        this.correctanswer = correctanswer;
    }

    public String getStudAnswer() {
        return studAnswer;
    }

    public void setStudAnswer(String studAnswer) {
        this.studAnswer = studAnswer;
    }

    public int getStudOpt() {
        return studOpt;
    }

    public void setStudOpt(int studOpt) {
        this.studOpt = studOpt;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }
}
