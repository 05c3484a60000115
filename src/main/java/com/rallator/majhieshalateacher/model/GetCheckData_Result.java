package com.rallator.majhieshalateacher.model;

/**
 * One topic whose video the teacher has seen. CompetencyActivity reads the field directly.
 */
public class GetCheckData_Result {
    public String compid;
}
