package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

/**
 * Answer of risk/getCoefficient; no caller reads more than code and message.
 */
public class CoefficientBean extends BaseEntity {
}
