-- Schema of the platform database (H2 in Oracle mode stands in for Oracle).
-- Run when a connection is opened (INIT in the JDBC URL); every statement is IF NOT EXISTS.

-- operation log (logmanage)
CREATE TABLE IF NOT EXISTS LOG_DATA (
  LOG_ID VARCHAR(20) PRIMARY KEY,
  LOG_TIME TIMESTAMP,
  APP_ID VARCHAR(20),
  MODULE_ID VARCHAR(40),
  LOG_TYPE VARCHAR(10),
  LOG_CLASS VARCHAR(200),
  LOG_LEVEL VARCHAR(10),
  USER_ID VARCHAR(60),
  USER_IP VARCHAR(60),
  URL VARCHAR(400),
  MESSAGE VARCHAR(2000)
);
CREATE SEQUENCE IF NOT EXISTS LOG_SEQ;
