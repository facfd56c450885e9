-- Esquema de la base de dades epghd: mariadb -uroot < epghd.sql
DROP DATABASE IF EXISTS epghd;
CREATE DATABASE epghd CHARACTER SET utf8mb4;
USE epghd;

CREATE TABLE t_assignatures (
    t_assignatura_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    t_assignatura_nom VARCHAR(100) NOT NULL,
    t_assignatura_ncredits INT NOT NULL DEFAULT 0
);

CREATE TABLE t_assignatures_tipologia (
    t_assignatura_id INT NOT NULL,
    t_tipologia_id INT NOT NULL,
    t_assignatura_tipologia_ncredits INT NOT NULL DEFAULT 0,
    PRIMARY KEY (t_assignatura_id, t_tipologia_id)
);

CREATE TABLE t_assignatures_tipologia_grup (
    t_assignatura_id INT NOT NULL,
    t_tipologia_id INT NOT NULL,
    t_grup_id INT NOT NULL AUTO_INCREMENT,
    t_grup_nom VARCHAR(100) NOT NULL,
    PRIMARY KEY (t_assignatura_id, t_tipologia_id, t_grup_id),
    KEY (t_grup_id)
);

CREATE TABLE t_professors (
    t_professor_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    t_professor_nom VARCHAR(100) NOT NULL,
    t_professor_cognom VARCHAR(100) NOT NULL,
    t_professor_departament INT NOT NULL DEFAULT 0,
    t_professor_mincredits INT NOT NULL DEFAULT 0,
    t_professor_maxcredits INT NOT NULL DEFAULT 0
);

CREATE TABLE t_capacitacions (
    t_professor_id INT NOT NULL,
    t_assignatura_id INT NOT NULL,
    t_assignatura_tipologia_id INT NOT NULL,
    PRIMARY KEY (t_professor_id, t_assignatura_id, t_assignatura_tipologia_id)
);

-- Franges de mitja hora: ids 1..130 dia a dia (26 per dia), inici i final en segons des de les 0:00
CREATE TABLE t_franja_horaria (
    t_franja_horaria_id INT NOT NULL PRIMARY KEY,
    t_franja_horaria_dia INT NOT NULL,
    t_franja_horaria_inici INT NOT NULL,
    t_franja_horaria_final INT NOT NULL
);

CREATE TABLE t_horaris_grups (
    t_grup_id INT NOT NULL,
    t_assignatura_id INT NOT NULL,
    t_tipologia_id INT NOT NULL,
    t_franja_horaria_id INT NOT NULL,
    t_quatrimestre INT NOT NULL,
    PRIMARY KEY (t_assignatura_id, t_tipologia_id, t_grup_id, t_franja_horaria_id, t_quatrimestre)
);

CREATE TABLE t_horaris_professors (
    t_professor_id INT NOT NULL,
    t_franja_horaria_id INT NOT NULL,
    t_quatrimestre INT NOT NULL,
    PRIMARY KEY (t_professor_id, t_franja_horaria_id, t_quatrimestre)
);

CREATE TABLE t_presolucions (
    t_presolucio_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    t_assignatura_id INT NOT NULL,
    t_tipologia_id INT NOT NULL,
    t_grup_id INT NOT NULL,
    t_professor_id INT NOT NULL
);

INSERT INTO t_franja_horaria
WITH RECURSIVE n(i) AS (SELECT 0 UNION ALL SELECT i + 1 FROM n WHERE i < 129)
SELECT i + 1, i DIV 26, 28800 + (i MOD 26) * 1800, 28800 + (i MOD 26 + 1) * 1800 FROM n;
