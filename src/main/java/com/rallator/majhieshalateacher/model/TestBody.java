package com.rallator.majhieshalateacher.model;

import java.util.List;

/**
 * The body of SubmitTestMES: the topic or course id, the teacher and the answers.
 */
public class TestBody {
    public String CompId;
    public String userId;
    public List<Answers> AnsweredQuestions;
}
